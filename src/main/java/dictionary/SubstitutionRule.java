/*
 * Parses one slash-separated rule line into a number, lemma, index, form and optional suffix list;
 * toString writes the fields back in that order.
 */
package dictionary;

import app.util.StringChunkList;
import util.StringUtils;
import core.AnalysisException;

public class SubstitutionRule {

    private Integer number;
    private String lemma;
    private Integer index;
    private String form;
    private StringChunkList suffixes;

    public void parse(String line) throws AnalysisException {

        String[] fields = StringUtils.split(line, '/', true);

        // Four fields are needed; a fifth feeds the suffixes only when there are exactly five, so
        // a sixth field leaves suffixes unfilled.
        if (fields.length < 4) {
            throw new AnalysisException("Ошибка в PodstanovkiDictionary: " + line);
        }

        // Any failure, such as a number field toInteger cannot convert, is rethrown with the line;
        // fields set before the failure keep their new values.
        try {

            this.number = StringUtils.toInteger(fields[0]);

            this.lemma = fields[1];
            this.index = StringUtils.toInteger(fields[2]);
            this.form = fields[3];

            this.suffixes = new StringChunkList();

            if (fields.length == 5) {
                this.suffixes.fillChunks(fields[4], 2);
            }

        } catch (Exception e) {
            throw new AnalysisException("Ошибка в PodstanovkiDictionary: " + line);
        }
    }

    public String getLemma() {
        return lemma;
    }

    public Integer getIndex() {
        return index;
    }

    public String getForm() {
        return form;
    }

    public StringChunkList getSuffixes() {
        return suffixes;
    }

    public Integer getNumber() {
        return number;
    }

    @Override
    public String toString() {

        return StringUtils.pad(number.toString(), '0', 3) +
                "/" + lemma + "/" +
                index + "/" + form + "/" +
                suffixes.concat();
    }

}
