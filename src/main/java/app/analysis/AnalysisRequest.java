package app.analysis;

/**
 * A word to analyse and how many of its analyses to keep; -1 keeps them all.
 */
public class AnalysisRequest {

    private final String word;
    private final int limit;

    /**
     * The limit is stored unchecked; Analyzer keeps all analyses for any negative limit and none
     * for 0.
     */
    public AnalysisRequest(String word, int limit) {
        this.word = word;
        this.limit = limit;
    }

    public String getWord() {
        return word;
    }

    public int getLimit() {
        return limit;
    }
}
