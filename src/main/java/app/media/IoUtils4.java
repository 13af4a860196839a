/*
 * Closes a stream, skipping null and printing, rather than throwing, any Exception from close.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

public class IoUtils4 {
    public static transient volatile IpChange $ipChange;

    public static void closeQuietly(Closeable stream) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[]{stream});
        } else if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
