/*
 * A Serializable holder with a static weak reference to a send callback, shared by every instance,
 * and a per-instance string map that is the only serialized field.
 */
package com.taobao.avplayer.playercontrol.danmaku;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

public class DanmakuDialogDTO implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static WeakReference<DanmakuInputController.DanmakuSendCallback> callback;
    public Map<String, String> utExtraParams;
}
