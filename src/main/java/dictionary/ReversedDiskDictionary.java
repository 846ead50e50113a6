/*
 * Disk dictionary preset to the reversed-word file, keying entries by the reversed spelling as it
 * appears there; normalize stays an identity.
 */
package dictionary;

public class ReversedDiskDictionary extends DiskDictionary {

    @Override
    protected String normalize(String str) {
        return str;
    }

    public ReversedDiskDictionary() {
        super("");

        setRoot(".");

        setDirectory("/etc/dictionary");
        setFileName("dictionary_words_perev_rus.txt");

        super.setReversed(true);
    }
}
