package app.inflection;

/**
 * One form in the table of forms. Synthesizer makes it as (number, case): the column is the
 * number index and the row the case index, both from 1.
 */
public class ResultCell {

    private final int column;
    private final int row;
    private final String text;

    /**
     * Arguments are column then row. Both start at 1, not 0.
     */
    public ResultCell(int column, int row, String text) {
        this.column = column;
        this.row = row;
        this.text = text;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public String getText() {
        return text;
    }
}
