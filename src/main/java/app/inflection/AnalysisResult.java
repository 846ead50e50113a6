package app.inflection;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of forms: number labels head the columns, case labels the rows; each row has its
 * question and, for verbs, its plural pronoun.
 */
public class AnalysisResult {

    /**
     * The names differ from the setters: number labels are the column headers, case labels the row
     * headers, questions the fallbacks and plural pronouns the alternatives. Each list is null
     * until it is set.
     */
    private List<String> columnHeaders;
    private List<String> rowHeaders;
    private List<String> fallbacks;
    private List<String> alternatives;
    /**
     * Cells are kept in any order; readers match them by column and row. One position may hold
     * several variants.
     */
    private final List<ResultCell> cells = new ArrayList<>();

    public void setNumberLabels(List<String> labels) {
        this.columnHeaders = labels;
    }

    public void setCaseLabels(List<String> labels) {
        this.rowHeaders = labels;
    }

    public void setQuestions(List<String> questions) {
        this.fallbacks = questions;
    }

    public void setPluralPronouns(List<String> pronouns) {
        this.alternatives = pronouns;
    }

    public List<String> getColumnHeaders() {
        return columnHeaders;
    }

    public List<String> getRowHeaders() {
        return rowHeaders;
    }

    public List<String> getFallbacks() {
        return fallbacks;
    }

    public List<String> getAlternatives() {
        return alternatives;
    }

    public List<ResultCell> getCells() {
        return cells;
    }
}
