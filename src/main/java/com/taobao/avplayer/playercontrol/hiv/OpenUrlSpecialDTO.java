package com.taobao.avplayer.playercontrol.hiv;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class OpenUrlSpecialDTO implements Serializable {

    /**
     * A weak reference, so this static field does not keep the callback alive. get() may return
     * null.
     */
    public static WeakReference<DismissCallback> callbackWeakReference ;

    public static transient volatile IpChange $ipChange;

}
