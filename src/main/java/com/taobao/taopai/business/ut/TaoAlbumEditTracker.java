/*
 * Page tracker for the Page_TaoAlbumEdit page with a fixed SPM value, shared through its TRACKER
 * instance and adding no behavior of its own.
 */
package com.taobao.taopai.business.ut;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TaoAlbumEditTracker extends PageTracker {
    public static transient volatile IpChange $ipChange;
    public static final TaoAlbumEditTracker TRACKER = new TaoAlbumEditTracker();

    public TaoAlbumEditTracker() {
        super("Page_TaoAlbumEdit", "a211fk.13083121");
    }

    public static Object ipc$super(TaoAlbumEditTracker tracker, String s, Object... os) throws InstantReloadException {
        // No superclass call is routed here, so every name throws InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ut/d"));
    }
}
