// Stand-in for the mini-app kernel's stream helpers (com.alibaba.ariver.kernel.common.utils.IOUtils): reads an asset file as text, or a stream to its end as bytes
package com.alibaba.ariver.kernel.common.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    /** The asset's text (UTF-8), or null when it can't be read. */
    public static String readAsset(Resources resources, String fileName) {
        try (InputStream in = resources.getAssets().open(fileName)) {
            byte[] bytes = readToByte(in);
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The stream's bytes to its end (the stream is left open), or null when it can't be read. */
    public static byte[] readToByte(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
