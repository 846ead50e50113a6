/*
 * Buffers recent log messages in a list, echoes each to the Android debug log, and joins the kept
 * messages newest-first or oldest-first.
 */
package app.util;

import android.util.Log;

import java.util.List;

public class LogBuffer {
    public static String logTag = "MY_LOG";
    protected List<String> entries = new StringChunkList();
    private long maxSize = 200L;

    public void log(String message) {
        entries.add(message);
        // keep only the newest entries
        if (entries.size() > maxSize) {
            // Only one entry can exceed the limit per add, so a single removal keeps at most 200
            // messages.
            entries.remove(0);
        }

        Log.d(logTag, message);
    }

    public String joinNewestFirst(String separator) {
        StringBuilder builder = new StringBuilder();

        for(int index = this.entries.size() - 1; index >= 0; --index) {
            // Every entry, the last one included, is followed by the separator: a then b with ','
            // gives 'b,a,'.
            builder.append(this.entries.get(index) + separator);
        }

        return builder.toString();
    }

    public String joinOldestFirst(String separator) {
        StringBuilder builder = new StringBuilder();

        for(int index = 0; index < this.entries.size(); ++index) {
            builder.append(this.entries.get(index) + separator);
        }

        return builder.toString();
    }

    @Override
    public String toString() {
        return this.joinNewestFirst("\n");
    }
}
