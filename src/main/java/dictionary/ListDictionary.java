/*
 * Base for dictionaries whose decrypted resource lines become a list of items. load decrypts the
 * raw resource and hands each line, with its position, to addItem. Subclasses override addItem to
 * parse and append an item, and the base version throws NullPointerException.
 */
package dictionary;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.util.StringChunkList;
import util.ResourceDecryptor;
import core.DictionaryBase;

public class ListDictionary<E> extends DictionaryBase {

    protected int index = 0;
    /**
     * -1 means no cap, since index is at least 1 when compared; with 3 the load stops after the
     * third line, counting lines whose parse failed.
     */
    protected int limit = -1;

    protected List<E> items = new ArrayList<>();

    public ListDictionary(String language) {
        super(language);
    }

    public void addItem(int index, String line) {
        throw new NullPointerException();
    }

    public void reset() {
        items.clear();
        index = 0;
    }

    public List<E> getItems() {
        return items;
    }

    public void load(Context context, int raw) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // items are not cleared here, so loading twice appends; reset empties the list first.
        this.index = 0;

        System.out.println("\n\nDictionary " + getName() + ": ");

        String text = ResourceDecryptor.decryptString(context, ResourceDecryptor.getKey(), raw);

        StringChunkList lines = new StringChunkList();
        lines.setFromLines(text);
        for (String line : lines) {
            this.addItem(this.index, line);

            this.index++;

            if (this.index == this.limit) {
                break;
            }
        }
    }

    @Override
    public String toString() {
        String string = "count = " + this.items.size();
        if (this.items.size() > 0) {
            string += ": " + this.items.get(0).toString();
        }

        return string;
    }

}
