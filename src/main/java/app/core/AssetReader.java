/*
 * Loads a whole asset file from the given Context into one String. It reads the file through a
 * buffered reader in chunks of 2048 chars.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static transient volatile IpChange $ipChange;

    public static String readAssetAsString(String fileName, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;)Ljava/lang/String;", new Object[]{fileName, context});
        }
        StringBuilder sb = new StringBuilder();
        try {
            InputStream stream = context.getAssets().open(fileName);
            // Bytes are decoded with the platform default charset, since the InputStreamReader is
            // built without one.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            char[] chunk = new char[2048];
            while (true) {
                int read = bufferedReader.read(chunk);
                // read returns -1 at end of stream. Stopping on 0 as well ends the loop on any
                // non-positive count.
                if (read <= 0) {
                    break;
                }
                sb.append(chunk, 0, read);
            }
            bufferedReader.close();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
            // On an IOException the text gathered so far is returned. It is empty if open failed,
            // or partial if a read failed midway.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
