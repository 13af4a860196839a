/*
 * Checked exception thrown by FileStore.writeBytes when the device reports ENOSPC.
 */
package com.taobao.persistentstore;

import com.android.alibaba.ip.runtime.IpChange;

public class NotEnoughSpace extends Exception {
    public NotEnoughSpace(String msg) {
        super(msg);
    }

    public static transient volatile IpChange $ipChange;
}
