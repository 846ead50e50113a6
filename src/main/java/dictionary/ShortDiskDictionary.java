/*
 * Disk dictionary preset to the short-word file, with entries keyed by the word as written.
 */
package dictionary;

public class ShortDiskDictionary extends DiskDictionary {

    public ShortDiskDictionary() {
        super("");

        setRoot(".");

        setDirectory("/etc/dictionary");

        setFileName("dictionary_words_short_rus.txt");

        super.setReversed(false);
    }

}
