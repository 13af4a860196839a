/*
 * Reads a whole asset file into a String through StreamUtils; when the static $ipChange hook is
 * set, the call is forwarded to it instead.
 */
package com.taobao.taopai.business.util;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static transient volatile IpChange $ipChange;

    @NonNull
    public static String readAsset(AssetManager am, String path) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/res/AssetManager;Ljava/lang/String;)Ljava/lang/String;", new Object[]{am, path});
        }
        // am.open throws IOException for a missing path before the try, so there is no stream to
        // close then; the finally closes the stream even when reading fails.
        InputStream inputStream = am.open(path);
        try {
            return StreamUtils.readString(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
