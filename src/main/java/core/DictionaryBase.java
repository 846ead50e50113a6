package core;

/**
 * Name and location of a dictionary file, and the charset its lines are read with.
 */
public class DictionaryBase {

    protected String language;
    protected String root = "";
    protected String directory = "";
    protected String fileName = "";
    protected String charset = "UTF-8";

    public DictionaryBase(String language) {
        this.language = language;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The file name, or the class name when no file is set.
     */
    public String getName() {
        // An empty name falls back to the simple class name, so log text never has a blank name.
        return fileName.length() > 0 ? fileName : getClass().getSimpleName();
    }

    /**
     * For example "./etc/dictionary/dictionary_words_short_rus.txt".
     */
    public String getPath() {
        // A plain join: root must end with its own separator. An empty fileName leaves a trailing
        // slash.
        return root + directory + "/" + fileName;
    }
}
