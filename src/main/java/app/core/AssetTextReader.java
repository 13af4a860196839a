/*
 * Opens the named asset through the given AssetManager and returns its whole contents as a string,
 * closing the stream even when reading throws.
 */
package app.core;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.taobao.tixel.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetTextReader {

    @NonNull
    public static String readAssetText(AssetManager assets, String assetPath) throws IOException {
        InputStream in = assets.open(assetPath);

        try {
            return IoUtils.readString(in);
        } finally {
            in.close();
        }
    }

}
