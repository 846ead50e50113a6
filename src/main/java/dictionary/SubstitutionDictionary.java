/*
 * Builds its item list from rule lines: addItem parses each line into a SubstitutionRule and
 * appends it, while a line that fails is logged and dropped, so items can be fewer than lines
 * read.
 */
package dictionary;

import android.util.Log;

import core.AnalysisException;

public class SubstitutionDictionary extends ListDictionary<SubstitutionRule> {

    public SubstitutionDictionary(String language) {
        super(language);
        setRoot(".");
    }

    @Override
    public void addItem(int index, String line) {

        try {
            SubstitutionRule entry = new SubstitutionRule();
            entry.parse(line);

            items.add(entry);
        } catch (AnalysisException exception) {
            Log.d("LOG_DictPodstRus", exception.getMessage());
        }
    }

}
