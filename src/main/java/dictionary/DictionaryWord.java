/*
 * Builds a dictionary word from one "word infos" line: the first field is the spelling and the
 * second is a '|'-separated list of analyses that become MorphInfo objects. parseEntry splits the
 * line, and initialize checks and orients it. The infos are then parsed at once, or in lazy mode
 * on the first getAnalyses call. The key field always holds the reversed spelling and the
 * inherited word field the normal one, whichever way the entry was written.
 */
package dictionary;

import java.util.ArrayList;

import morph.MorphInfo;
import morph.MorphWord;
import core.AnalysisException;
import util.StringUtils;

public class DictionaryWord extends MorphWord {
    protected String key = "";
    private String infos = "";

    /**
     * Read only by initialize: when true, the infos text is stored and left for getAnalyses to
     * parse instead of being parsed right away.
     */
    protected boolean lazy = false;

    public DictionaryWord(String entry, boolean isReversed) throws AnalysisException {
        this.parseEntry(entry, isReversed);
    }

    public static String extractWord(String wordInfo) throws AnalysisException {
        String[] fields = wordInfo.split(" ");

        if (fields.length != 2) {
            throw new AnalysisException("Length word_infosWord != 2", "'" + wordInfo + "'");
        }

        return fields[0];
    }

    @Override
    public ArrayList<MorphInfo> getAnalyses() {
        // In lazy mode the infos are parsed on the first call and kept in analyses; a bad field is
        // skipped.
        if (this.analyses.size() == 0 && this.infos.length() > 0) {
            System.out.println("getListWordInfo()---analiz: " + this.infos);
            String[] wordInfos = StringUtils.split(this.infos, '|');
            ArrayList<MorphInfo> list = new ArrayList<>();
            for (int i = 0; i < wordInfos.length; i++) {
                try {
                    list.add(new MorphInfo(wordInfos[i]));
                } catch (AnalysisException e) {
                    e.printStackTrace();
                }
            }
            this.analyses = list;
        } else {
            System.out.println("getListWordInfo() null");
        }

        return this.analyses;
    }

    @Override
    public String getReversed() {
        return this.key;
    }

    public void parseInfos(String infos) throws AnalysisException {

        String[] wordInfos = StringUtils.split(infos, '|');

        // Clears the current analyses first; a field that fails stops parsing with the exception
        // and keeps only the analyses added before it.
        this.analyses.clear();
        for (int i = 0; i < wordInfos.length; i++) {
            this.analyses.add(new MorphInfo(wordInfos[i]));
        }
    }

    public void initialize(String word, String infos, boolean isReversed) throws AnalysisException {

        if (word.length() == 0 || infos.length() == 0) {
            throw new AnalysisException("Length com.example.morphanalysis.word == 0", "'" + word + "' infosWord: '" + infos + "'");
        }

        // Orients both spellings. Example: "abc" with isReversed false gives word "abc" and key
        // "cba"; "cba" with isReversed true gives the same pair.
        if (isReversed) {
            this.word = StringUtils.reverse(word);
        } else {
            this.word = word;
            word = StringUtils.reverse(word);
        }

        this.key = word;

        if (!this.lazy) {
            this.parseInfos(infos);
        } else {
            this.infos = infos;
        }
    }

    public void parseEntry(String entry, boolean isReversed) throws AnalysisException {

        String[] fields = entry.split(" ");

        if (fields.length != 2) {
            throw new AnalysisException("Length word_infosWord != 2", "'" + entry + "'");
        }

        this.initialize(fields[0], fields[1], isReversed);
    }
}
