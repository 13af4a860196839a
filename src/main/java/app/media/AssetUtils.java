/*
 * Loads a text file from the app's assets through AssetManager and returns its lines joined with
 * no line separators, so callers get one continuous string.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * 读取assets下的文本文件，按行拼接后返回（不保留换行符）
     *
     * @param context 上下文
     * @param fileName 相对assets路径的文件路径
     */
    public static String readAssetText(Context context, String fileName) {
        // When $ipChange holds an IpChange, the arguments go to its ipc$dispatch and that result
        // is returned instead of running the body below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, fileName});
        }
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
                String line = null;
                // readLine drops each line terminator, so lines "a" and "b" come back as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException, such as a missing file, the trace is printed and whatever was
            // read so far is returned, possibly an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
