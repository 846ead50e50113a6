package morph;

import java.util.ArrayList;
import core.AnalysisException;
import util.StringUtils;

/**
 * A word plus its analyses; the lower-case and reversed forms are built lazily from the original and
 * cached.
 */
public class MorphWord {

    protected String word = ""; //original
    protected String lower = null; // lower case
    protected String reversed = null; //reversed
    protected String reversedLower = null;
    protected String comment = "";
    /**
     * One entry per analysis; setAnalysis replaces the whole list with a single entry.
     */
    protected ArrayList<MorphInfo> analyses = new ArrayList();

    public ArrayList<MorphInfo> getAnalyses() {
        return this.analyses;
    }

    /**
     * Computed on the first call and reused; setWord fills it in eagerly.
     */
    public String getLower() {
        if (this.lower == null) {

            this.lower = word.toLowerCase();
        }
        return this.lower;
    }

    /**
     * Cached after the first call, so it reflects the word held at that moment.
     */
    public String getReversed() {
        if (this.reversed == null) {
            this.reversed = StringUtils.reverse(word);
        }
        return this.reversed;
    }

    /**
     * Built from the original word, not from the cached reversed form, then lower-cased.
     */
    public String getReversedLower() {
        if (this.reversedLower == null) {
            this.reversedLower = StringUtils.reverse(word).toLowerCase();
        }
        return this.reversedLower;
    }

    public String getWord() {
        return this.word;
    }

    public void setAnalyses(ArrayList<MorphInfo> analyses) {
        this.analyses = analyses;
    }

    /**
     * Rejects null, so word is never null and the getters can call methods on it.
     */
    public void setWord(String word) throws AnalysisException {
        if (word == null) {
            throw new AnalysisException("com.example.morphanalysis.word == null");
        }

        lower = word.toLowerCase();
        // walks the original and lower-case forms side by side; the characters are not used
        for (int i = 0; i < word.length(); i++) {
            char wordChar = word.charAt(i);
            char lowerChar = lower.charAt(i);
        }

        this.word = word;

    }

    public void setAnalysis(MorphInfo analysis) {
        analyses.clear();
        analyses.add(analysis);
    }

    public MorphWord() {
    }

    /**
     * Gives "word/reversed (comment) a1 | a2", with each analysis in its HTML form; the parentheses
     * appear only when the comment is non-empty.
     */
    public String describe() {
        String s = "";
        s = word + "/" + getReversed();
        if (comment.length() > 0) {
            s = s + " (" + comment + ")";
        }
        for (int i = 0; i < analyses.size(); i++) {
            if (i > 0) {
                s += " |";
            }
            s += " " + analyses.get(i).toHtml(true);
        }
        return s;
    }

    @Override
    public String toString() {
        return this.word;
    }
}
