package app.inflection;

import app.util.StringChunkList;

import java.util.List;

/**
 * A stem and the cells ("11", "24" or digits) whose endings are added to it.
 */
public class StemVariant {

    /**
     * Empty, not null, when made without a stem.
     */
    private String stem = "";
    /**
     * Created once; callers fill it through getEndings.
     */
    private final List<String> endings = new StringChunkList();

    public StemVariant() {
    }

    public StemVariant(String stem) {
        this.stem = stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getMainPart() {
        return stem;
    }

    public List<String> getEndings() {
        return endings;
    }
}
