/*
 * Reads a raw Android resource into a String one line at a time, using the context held by
 * MediaContextHolder, which FaceBeautyRenderer's constructor initialises.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.MediaContextHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
    public static transient volatile IpChange $ipChange;

    public static String readRawText(int resId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(resId)});
        } else {
            InputStream stream = MediaContextHolder.getInstance().getContext().getResources().openRawResource(resId);
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader);
            StringBuilder builder = new StringBuilder();

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Every line, the last one included, gets a trailing newline: a resource
                    // holding lines a and b comes back as a, newline, b, newline, and an empty
                    // resource comes back as an empty string.
                    builder.append(line);
                    builder.append('\n');
                }
            } catch (IOException e) {
                // A read failure returns null rather than partial text; the finally block still
                // closes the reader, and any failure to close is ignored.
                return null;
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }

            return builder.toString();
        }
    }
}
