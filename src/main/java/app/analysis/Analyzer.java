package app.analysis;

import app.dict.LexiconSet;
import core.AnalysisException;
import dictionary.DictionaryWord;
import morph.MorphInfo;
import morph.MorphWord;
import util.StringUtils;

/**
 * Finds the analyses of a word: exactly in the short words, else by the longest common ending in
 * the reversed words; a word found in neither is of another language.
 */
public class Analyzer {

    private LexiconSet dictionary;

    public void setDictionary(LexiconSet dictionary) {
        this.dictionary = dictionary;
    }

    public MorphWord analyze(AnalysisRequest request) throws AnalysisException {
        // Lookups use the lower-cased word, while the result keeps the word as typed.
        String lower = request.getWord().toLowerCase();
        DictionaryWord found = dictionary.shortWords.find(lower);
        if (found == null) {
            // Reversed, so a shared ending becomes a shared beginning for findBest.
            found = dictionary.reversedWords.findBest(StringUtils.reverse(lower));
        }

        MorphWord result = new MorphWord();
        result.setWord(request.getWord());
        if (found != null) {
            for (MorphInfo info : found.getAnalyses()) {
                // Equality, not >=: a negative limit never matches, so every analysis is kept; a
                // limit of 0 stops before the first.
                if (result.getAnalyses().size() == request.getLimit()) break;
                result.getAnalyses().add(info);
            }
        }
        // Reached for unknown words, for entries with no analyses, and when a limit of 0 kept
        // nothing.
        if (result.getAnalyses().isEmpty()) {
            MorphInfo other = new MorphInfo();
            other.setToOther();
            result.setAnalysis(other);
        }
        return result;
    }
}
