package com.taobao.message.kit.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * The device's storage.
 */
public class StorageUtil {

    /** The free space of the storage files are saved to, in MB; -1 when it can't be read. */
    public static long getFreeSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / 1024 / 1024;
        } catch (Exception e) {
            return -1;
        }
    }
}
