/*
 * Reports whether external storage is mounted, answering false for any other state, for a null
 * state, or when the platform call throws.
 */
package android.taobao.windvane.util;

import android.os.Environment;

public class StorageUtil2 {

    public static final int ERROR = -1;

    /**
	 * Whether the external storage media is currently available.
	 */
    public static boolean isExternalStorageMounted() {
        try {
            String state = Environment.getExternalStorageState();
            // Only MEDIA_MOUNTED counts; a read-only mount reports another state and gives false.
            if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

}
