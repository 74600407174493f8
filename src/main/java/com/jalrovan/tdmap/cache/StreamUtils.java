/*
 * Reads a whole stream into a String in the platform default charset and removes every newline
 * character.
 */
package com.jalrovan.tdmap.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    private static final String TAG = StreamUtils.class.getSimpleName();

    public static String readStreamAsString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer;

        // available() is only an estimate. When it reports 0 a 1 KiB buffer is used; otherwise the
        // buffer is sized to the estimate. Either way reading continues until read returns -1, so
        // the result does not depend on the estimate.
        if (inputStream.available() == 0) {
            buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } else {
            buffer = new byte[inputStream.available()];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        }

        byte[] data = outStream.toByteArray();
        String text = new String(data);
        // Only "\n" is removed, so text with CRLF line endings keeps its "\r" characters.
        return text.replaceAll("\n", "");
    }
}
