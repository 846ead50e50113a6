/*
 * Parses a line whose first slash-separated field is a number and keeps the remaining fields as
 * parts; toString rejoins them with slashes.
 */
package dictionary;

import util.StringUtils;
import core.AnalysisException;

public class WordEntry {

    private Integer number;
    private String[] parts;

    public void parse(String line) throws AnalysisException {

        String[] fields = StringUtils.split(line, '/', true);

        if (fields.length <= 1) {
            throw new AnalysisException("Ошибка в PodstanovkiDictionary: " + line);
        }

        try {

            this.number = StringUtils.toInteger(fields[0]);

            // Parts come from re-splitting the text after the first field and its slash. Example:
            // "12/a/b" gives number 12 and the substring "a/b", so parts a and b.
            parts = StringUtils.split(StringUtils.substring(line, fields[0].length() + 1, line.length()), '/', true);

        } catch (Exception e) {
            throw new AnalysisException("Ошибка в PodstanovkiDictionary: " + line);
        }
    }

    public String[] getParts() {
        return parts;
    }

    public Integer getNumber() {
        return number;
    }


    @Override
    public String toString() {

        return StringUtils.pad(number.toString(), '0', 3) +
                "/" + StringUtils.join(parts, "/");
    }

}
