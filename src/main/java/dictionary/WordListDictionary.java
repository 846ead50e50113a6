/*
 * Loads WordEntry items, logging and dropping lines that fail to parse, and finds an entry by its
 * number.
 */
package dictionary;

import android.util.Log;

import core.AnalysisException;

public class WordListDictionary extends ListDictionary<WordEntry> {

    public WordListDictionary(String language) {
        super(language);
    }

    @Override
    public void addItem(int index, String line) {

        try {
            WordEntry entry = new WordEntry();
            entry.parse(line);

            items.add(entry);
        } catch (AnalysisException exception) {
            Log.d("LOG_DictWord", exception.getMessage());
        }
    }

    /**
     * Linear scan returning the first entry whose number equals id by value, or null when none
     * does.
     */
    public WordEntry findById(int id) {
        for(WordEntry item : items) {
            if (item.getNumber().equals(id))
                return item;
        }

        return null;
    }
}
