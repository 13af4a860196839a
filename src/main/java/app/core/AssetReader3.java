/*
 * Reads a named asset from the application's assets through the given Context and returns its
 * whole text as one string, with lines joined by single newline characters. When the static
 * IpChange hook is set, the call is handed to it instead. Errors while opening or reading are
 * printed and swallowed, so the caller gets whatever text was read before the failure, possibly an
 * empty string, rather than an exception.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader3 {
    /**
     * When non-null, the method call is forwarded to this hook with its arguments, and the
     * method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    public static String readAssetText(Context context, String assetName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, assetName});
        }
        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().getAssets().open(assetName);
            // No charset is passed, so the bytes are decoded with the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // Marks whether any line has been appended yet, so no separator comes before the first
            // line; e.g. lines "a" and "b" give "a\nb", and a trailing newline at the end of the
            // asset is not kept.
            boolean firstLine = true;
            while (true) {
                // readLine strips line terminators, so a "\n" is put back between lines.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (!firstLine) {
                    stringBuffer.append('\n');
                }
                firstLine = false;
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            // on failure the text read so far is returned
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure while closing one does not stop
            // the other from being closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();
    }
}
