/*
 * Reads text files bundled in the app's assets through the application context that PhaSdk
 * supplies. readAsset calls openAsset to get a stream, then readStream drains and closes it.
 * readText does the same for any Reader. Failures are printed rather than thrown by the asset
 * path, so callers get null or an empty string instead.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.pha.core.PhaSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

public class AssetReader2 {

    /**
     * 根据asset文件名读取出对应的文本
     *
     * @param assetName 文件名，相对于assets目录，比如assets里有a.txt,传入a.txt
     * @return 返回读取到的文本结果
     */
    public static String readAsset(String assetName) {
        InputStream is = openAsset(assetName);
        // A null stream means there was no application context, the name was empty, or the open
        // failed, so null is passed on unchanged.
        if (is == null) {
            return null;
        }

        return readStream(is);
    }

    /**
     * 根据asset 文件名打开对应的InputStream
     *
     * @param assetName asset文件名
     * @return 返回读取到的file的inputstream
     */
    public static InputStream openAsset(String assetName) {
        InputStream is = null;
        Context context = PhaSdk.getApplication();
        if (context != null && !TextUtils.isEmpty(assetName)) {
            try {
                is = context.getAssets().open(assetName);
            } catch (Exception e) {
                // Errors are printed and swallowed, so this method returns null instead of
                // throwing.
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * 将InputStream转换成String
     *
     * @param in inputStream实例
     * @return 返回读取到的string结果
     */
    public static String readStream(@NonNull InputStream in) {
        BufferedReader reader = null;
        StringBuilder sb;
        try {

            // available() only sets the starting capacity; the loop below still reads to the end.
            sb = new StringBuilder(in.available() + 10); // +10:留些余量
            reader = new BufferedReader(new InputStreamReader(in));
            char[] x = new char[4096];
            int len;

            while ((len = reader.read(x)) > 0) {
                sb.append(x, 0, len);
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the reader and the raw stream are closed whether the read succeeded or not.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Only reached after an IOException, so a read failure looks to the caller like an empty
        // asset.
        return "";
    }

    public static String readText(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();

            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                writer.write(buf, 0, n);
            }
            return writer.toString();
        } finally {
            // The caller's reader is closed here even on success, so it cannot be reused
            // afterwards.
            reader.close();
        }
    }
}
