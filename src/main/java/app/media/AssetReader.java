/*
 * Reads an asset file as text, as a byte array or as a direct ByteBuffer, and closes the asset
 * stream in each case even when reading throws.
 */
package app.media;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.taobao.taopai.business.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AssetReader {
    @NonNull
    public static String readText(AssetManager am, String filepath) throws IOException {
        InputStream is = am.open(filepath);
        try {
            return StreamUtils.readString(is);
        } finally {
            is.close();
        }
    }

    @NonNull
    public static byte[] readBytes(AssetManager am, String filepath) throws IOException {
        InputStream is = am.open(filepath);
        try {
            return StreamUtils.readAllBytes(is);
        } finally {
            is.close();
        }
    }

    @NonNull
    public static ByteBuffer readByteBuffer(AssetManager am, String filepath) throws IOException {
        byte[] bytes = readBytes(am, filepath);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        // After put the position sits at the end of the data, so it is reset to 0 to let readers
        // see every byte from the start.
        buffer.put(bytes);
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
