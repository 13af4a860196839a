/*
 * Reads a whole file from the app's assets into memory and returns its bytes, or null when the
 * asset can't be opened or read. The stream is copied through a buffer into a growing byte array,
 * and the buffered stream is closed whatever the outcome.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader2 {

    public static byte[] readAssetBytes(Context context, String assetName) {
        byte[] bytes = null;
        AssetManager am = context.getAssets();
        try {
            InputStream stream = am.open(assetName);
            if (stream == null) {
                return bytes;
            }
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(stream);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read returns -1; only the n bytes actually read
                // are written, so a short last chunk adds no stale data.
                while ((n = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                }
                bytes = bos.toByteArray();
            } catch (IOException e) {
                // a failed read yields no data
                bytes = null;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
