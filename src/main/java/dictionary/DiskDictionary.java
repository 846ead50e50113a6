/*
 * Searches a dictionary of DictionaryWord entries either in memory or straight from a stream.
 * loadFromResources decrypts a raw resource into a sorted map, while setStream attaches an input
 * that is rescanned on every search without keeping its lines. find and findBest use the map
 * whenever it has entries and scan the stream only when the map is empty. Each scan ends with
 * reset so the next one starts over, and the loaders and scans share the loaded flag and
 * wordCount.
 */
package dictionary;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.util.StringChunkList;
import util.ResourceDecryptor;
import core.AnalysisException;
import core.DictionaryBase;

public class DiskDictionary extends DictionaryBase {

    /**
     * When true, entries are keyed by the reversed form returned from getReversed() instead of the
     * word as written.
     */
    protected boolean reversed = false;

    /**
     * Line cap for loadFromResources; -1 never equals the count, which is already 1 when first
     * compared, so it means no cap.
     */
    protected long limit = -1;
    /**
     * Lines handled by the last load or stream scan, including lines that failed to parse; blank
     * stream lines are skipped without being counted.
     */
    protected long wordCount = 0;

    protected boolean loaded = false;

    protected InputStream stream = null;

    /**
     * Keyed by the first field of each line exactly as written, since in reversed mode getReversed
     * returns that field and otherwise getWord does; TreeMap keeps the keys sorted, which findBest
     * relies on.
     */
    protected TreeMap<String, DictionaryWord> words = new TreeMap<String, DictionaryWord>();

    public DiskDictionary(String language) {
        super(language);

    }

    /**
     * A later line with the same key replaces the earlier entry, and a line that fails to parse is
     * only logged.
     */
    public void addWord(String strWord) {

        try {
            DictionaryWord word = new DictionaryWord(strWord, reversed);

            if (reversed) {
                words.put(word.getReversed(), word);
            } else {
                words.put(word.getWord(), word);
            }
        } catch (Exception exception) {
            Log.d("LOG_Dict", exception.getMessage());
        }
    }

    public void reset() {
        words.clear();
        this.wordCount = 0;
        this.loaded = false;
    }

    protected String normalize(String str) {
        return str;
    }

    public DictionaryWord find(String word) {

        DictionaryWord found = null;

        // A non-empty map is the only source, so a word missing there gives null without touching
        // the stream; with an empty map the stream is scanned, and any failure is printed and
        // gives null.
        if (!words.isEmpty()) {
            found = words.get(word);
        } else {
            try {
                return findExact(word);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return found;
    }

    public DictionaryWord findBest(String word) {

        DictionaryWord found = null;

        if (!words.isEmpty()) {
            found = words.get(word);
        } else {
            try {
                found = findFloor(word);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs over the map only, so with an empty map the findFloor result stands. Example: for
        // "cat" over keys ca, can, cat, cow the counts are 2, 2, 3, 1, so found moves to ca, then
        // cat, and the loop stops at cow.
        Object[] entries = this.words.entrySet().toArray();
        int maxEqualsLetters = 0;
        for (int i = 0; i < entries.length; i++) {
            int equalsLettersCount = 0;

            // берем ключ слова словаря
            String dictionaryKey = ((Map.Entry<String, DictionaryWord>) entries[i]).getKey();
            for (int k = 0; k < dictionaryKey.length() && k < word.length() && word.charAt(k) == dictionaryKey.charAt(k); k++) {
                equalsLettersCount = k + 1;
            }



            if (maxEqualsLetters < equalsLettersCount) {
                found = ((Map.Entry<String, DictionaryWord>) entries[i]).getValue();
                maxEqualsLetters = equalsLettersCount;
            }

            // ключи отсортированы: совпадение стало короче - дальше лучше не будет
            if (equalsLettersCount < maxEqualsLetters) {
               break;
            }


        }

        return found;
    }

    public DictionaryWord findFloor(String word) throws IOException {

        if (this.stream == null)
            return null;

        DictionaryWord found = null;

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(this.stream, charset));

        String line;
        int errCount = 0;
        int maxEqualsLetters = 0;

        wordCount = 0;
        loaded = true;

        System.out.println("\n\nFind floor Dictionary load...." + getName() + ": ");

        while ((line = reader.readLine()) != null) {

            if (line.length() == 0)
                continue;

            line = normalize(line);

            if (wordCount < 5)
                System.out.println((wordCount) + ": " + line);

            try {

                String wordKey = DictionaryWord.extractWord(line);


                int equalsLettersCount = 0;
                // The line begins with wordKey, so comparing the query against the line equals
                // comparing it against the key.
                for (int i = 0; i < wordKey.length() && i < word.length() && word.charAt(i) == line.charAt(i); i++) {
                    equalsLettersCount = i + 1;
                }

                if (maxEqualsLetters < equalsLettersCount) {

                    maxEqualsLetters = equalsLettersCount;
                    // A new word is built only when the shared prefix grows, so the first line
                    // reaching the longest match wins; if no line shares a first character, found
                    // stays null.
                    found = new DictionaryWord(line, reversed);
                }

                if (equalsLettersCount < maxEqualsLetters) {
                    break;
                }


            } catch (AnalysisException exception) {
                if (++errCount == 1)
                    System.out.println("\nОшибки в словаре эталонов: ");
                System.out.println((wordCount) + ": " + line + " ERROR:" + exception.getMessage());
            }

            wordCount++;
        }

        // InputStream.reset throws IOException when the stream lacks mark and reset support, which
        // find and findBest catch and print.
        this.stream.reset();

        System.out.println("...\nПоиск по словарю эталонов с диска: "+  getPath()
                + ". Слов: " + wordCount
                + ", ошибок: " + errCount);

        return found;
    }

    public DictionaryWord findExact(String word) throws IOException {

        if (this.stream == null)
            return null;

        DictionaryWord found = null;

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(this.stream, charset));

        String line;
        int errCount = 0;

        wordCount = 0;
        loaded = true;

        System.out.println("\n\nFind Dictionary load...." + getName() + ": ");

        while ((line = reader.readLine()) != null) {

            if (line.length() == 0)
                continue;

            line = normalize(line);

            if (wordCount < 5)
                System.out.println((wordCount) + ": " + line);

            try {

                String wordKey = DictionaryWord.extractWord(line);

                // Compared with the first field as it appears in the file, so the query must be
                // spelled the same way, reversed for a reversed dictionary.
                if (wordKey.equals(word)) {
                    found = new DictionaryWord(line, reversed);
                    break;
                }


            } catch (AnalysisException exception) {
                if (++errCount == 1)
                    System.out.println("\nОшибки в словаре: ");
                System.out.println((wordCount) + ": " + line + " ERROR:" + exception.getMessage());
            }

            wordCount++;
        }

        this.stream.reset();

        System.out.println("...\nПоиск по словарю с диска: "
                + getPath()
                + ". Слов: " + wordCount
                + ", ошибок: " + errCount);

        return found;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Adds each decrypted line through addWord without clearing the map first; loaded ends true
     * unless the limit cut the load short, in which case it is set back to false.
     */
    public void loadFromResources(Context context, int raw) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        this.wordCount = 0;
        this.loaded = true;

        System.out.println("\n\nDictionary " + getName() + ": ");
        String text = ResourceDecryptor.decryptString(context, ResourceDecryptor.getKey(), raw);


        StringChunkList lines = new StringChunkList();
        lines.setFromLines(text);
        for (String line : lines) {
            addWord(line);


            this.wordCount++;
            if (wordCount == this.limit) {
                this.loaded = false;
                break;
            }
        }
    }

    public void setStream(InputStream in) {
        this.stream = in;
        this.loaded = true;
    }

    public void setReversed(boolean isReversed) {
        reversed = isReversed;
    }

    @Override
    public String toString() {
        String string = "count = " + this.words.size();
        if (this.words.size() > 0) {
            Iterator entries = this.words.entrySet().iterator();
            if (entries.hasNext()) {
                DictionaryWord firstWord = ((Map.Entry<String, DictionaryWord>) entries.next()).getValue();

                string += ": " + firstWord.describe();
            }
        }

        return string;
    }
}
