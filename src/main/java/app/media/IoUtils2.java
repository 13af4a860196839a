/*
 * Closes a Closeable without throwing: null is ignored, and an IOException is printed as a stack
 * trace instead of thrown; only IOException is caught, so unchecked exceptions from close still
 * reach the caller.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils2 {
    public static transient volatile IpChange $ipChange;

    public static void closeQuietly(Closeable closeable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[]{closeable});
        }
    }
}
