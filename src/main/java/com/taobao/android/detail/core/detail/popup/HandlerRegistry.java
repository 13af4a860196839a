/*
 * Maps type strings to PopupHandler instances. register stores a handler under a non-empty type
 * and replaces any earlier handler for that type; find looks one up, and clear drops them all. The
 * map is created on the first register and set back to null by clear, so find returns null both
 * before any registration and after a clear.
 */
package com.taobao.android.detail.core.detail.popup;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class HandlerRegistry {
    public static transient volatile IpChange $ipChange;
    public HashMap<String, PopupHandler> handlers;

    public void register(String type, PopupHandler handler){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/core/detail/popup/f;)V", new Object[]{this, type, handler});
            return;
        }
        // An empty or null type, or a null handler, is ignored without any signal.
        if (TextUtils.isEmpty(type) || handler == null) {
            return;
        }
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        handlers.put(type, handler);
    }

    public PopupHandler find(String type){
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PopupHandler) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/core/detail/popup/f;", new Object[]{this, type}) : handlers == null ? null : handlers.get(type);
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (handlers != null) {
            handlers.clear();
            handlers = null;
        }
    }
}
