/*
 * Closes a Closeable, treating null as a no-op and swallowing IOException so cleanup code never
 * throws it.
 */
package com.taobao.android.publisher.modules.pick.cropImage;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    public static final String TAG = CloseUtils.class.getSimpleName();

    public static void closeQuietly(Closeable closeable) {
        // Only IOException is caught; runtime exceptions thrown by close still propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // close failures are ignored
        }
    }
}
