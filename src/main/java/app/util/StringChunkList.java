/*
 * A list of strings filled by cutting text into fixed-size pieces or by splitting it on a
 * delimiter, and turned back into one string with or without a separator. split and fillChunks
 * append chunks, while setFromDelimited replaces the whole contents.
 */
package app.util;

import util.StringUtils;

import java.util.ArrayList;

public class StringChunkList extends ArrayList<String> {
    public static StringChunkList split(String text, int chunkSize) {
        StringChunkList list = new StringChunkList();
        list.fillChunks(text, chunkSize);
        return list;
    }

    // Appends the text in pieces of chunkSize characters and returns how many were added.
    public int fillChunks(String text, int chunkSize) {
        int count;
        // A null text or a chunk size of zero or less adds nothing and returns 0.
        if (text == null || chunkSize <= 0) {
            count = 0;
            return count;
        }

        count = 0;

        // Each start offset adds one chunk: "abcdefg" with size 3 starts at 0, 3 and 6, so three
        // chunks are added; empty text adds none.
        for(int start = 0; start < text.length(); start += chunkSize) {
            this.add(StringUtils.substring(text, start, chunkSize));
            ++count;
        }

        return count;
    }

    public StringChunkList copy() {
        StringChunkList list = new StringChunkList();

        for(int index = 0; index < this.size(); ++index) {
            list.add(this.get(index));
        }

        return list;
    }

    public String concat() {
        String result = "";

        for(int index = 0; index < this.size(); ++index) {
            result = result + String.format("%s", this.get(index));
        }

        return result;
    }

    public String joinWith(char separator) {
        String result = "";
        int written = 0;

        for(int index = 0; index < this.size(); ++index) {
            // The separator goes only between elements, so a and b with ',' give 'a,b' with no
            // trailing separator; String.format writes a null element as null.
            if (written > 0) {
                result = result + separator;
            }

            result = result + String.format("%s", this.get(index));
            ++written;
        }

        return result;
    }

    public void setFromLines(String text) {
        this.setFromDelimited(text, '\n');
    }

    public void setFromDelimited(String text, char delimiter) {
        this.clear();
        String[] parts = StringUtils.split(text, delimiter);
        int length = parts.length;

        for(int index = 0; index < length; ++index) {
            this.add(parts[index]);
        }

    }

    public String joinWithSeparator(char separator) {
        return this.joinWith(separator);
    }

    @Override
    public String toString() {
        return this.joinWith('\n');
    }
}
