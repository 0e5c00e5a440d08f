/*
 * Reads a stream to its end in 4096-byte chunks and closes it, then decodes all the bytes at once
 * in the given charset, so a character split across two chunks stays whole.
 */
package com.welnevex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UtilitySystem {

    public static String InputStreamToString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString(charset);
    }
}
