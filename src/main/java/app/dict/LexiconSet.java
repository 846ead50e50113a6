/*
 * Holds the five dictionaries the analysis reads, fills them from raw resources in a fixed order
 * and can empty them again. Analyzer reads shortWords and reversedWords straight from the public
 * fields. load reports each step through onProgress, which does nothing here and can be
 * overridden. The loaded flag is set only after every load call has returned, so an exception from
 * any step leaves it false, and release resets each dictionary and clears it.
 */
package app.dict;

import android.content.Context;

import com.dravera.morphanalysis.R;

import java.security.GeneralSecurityException;

import dictionary.ReversedDiskDictionary;
import dictionary.SecondaryDictionary;
import dictionary.ShortDiskDictionary;
import dictionary.SubstitutionDictionary;
import dictionary.WordListDictionary;

/**
 * The dictionaries of the analysis: endings of each class, substitution rules (the stressed-ending
 * ones in normdictionary), the short words and the reversed words.
 */
public class LexiconSet {

    public WordListDictionary endings = new WordListDictionary("rus");
    public SubstitutionDictionary dictionary = new SubstitutionDictionary("rus");
    public SecondaryDictionary normdictionary = new SecondaryDictionary("rus");
    public ShortDiskDictionary shortWords = new ShortDiskDictionary();
    public ReversedDiskDictionary reversedWords = new ReversedDiskDictionary();

    /**
     * True only between a load that completed and the next release.
     */
    private boolean loaded = false;

    /**
     * Called before each of the six steps of load, with the step's number.
     */
    public void onProgress(String message, int value) {
    }

    /**
     * Progress runs 1 to 6, and 6 is reported after the last dictionary is in. A progress bar with
     * maximum 6 is therefore full when loading ends, which MainActivityTest expects along with the
     * text "Загрузка словаря 6...".
     */
    public void load(Context context) throws GeneralSecurityException {
        onProgress("endings", 1);
        endings.load(context, R.raw.dictionary_endings_rus);
        onProgress("substitutions", 2);
        dictionary.load(context, R.raw.dictionary_podstanovki_rus);
        onProgress("stressed substitutions", 3);
        normdictionary.load(context, R.raw.dictionary_podstanovki_norm_rus);
        onProgress("short words", 4);
        shortWords.loadFromResources(context, R.raw.dictionary_words_short_rus);
        onProgress("reversed words", 5);
        reversedWords.loadFromResources(context, R.raw.dictionary_words_perev_rus);
        onProgress("done", 6);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Load can be called again after this, since each dictionary is reset rather than dropped.
     */
    public void release() {
        endings.reset();
        dictionary.reset();
        normdictionary.reset();
        shortWords.reset();
        reversedWords.reset();
        loaded = false;
    }
}
