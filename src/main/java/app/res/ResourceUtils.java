/*
 * Reads a raw resource whole, as bytes or decoded text, and lets the caller choose whether a
 * failure gives null or an IllegalStateException.
 */
package app.res;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ResourceUtils {

    /**
     * All bytes of a raw resource. A read error gives null with nullOnError, else it is thrown as
     * IllegalStateException.
     */
    public static byte[] readBytes(Context context, int id, boolean nullOnError) {
        // Try-with-resources closes the stream on success and on error. An unknown id raises
        // Resources.NotFoundException, which is not an IOException and passes through either way.
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 only at end of stream, and each pass copies just the count of bytes
            // actually read.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            if (nullOnError) return null;
            throw new IllegalStateException(e);
        }
    }

    public static String readRawText(Context context, int id, String charset, boolean nullOnError) {
        byte[] bytes = readBytes(context, id, nullOnError);
        try {
            // A null can only come from readBytes when nullOnError is set, and it is passed on
            // rather than decoded.
            return bytes == null ? null : new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            if (nullOnError) return null;
            throw new IllegalStateException(e);
        }
    }
}
