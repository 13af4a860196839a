/*
 * Static entry points to register and unregister objects and to post MsgRoot messages. As written,
 * all three bodies are empty, so every call returns without doing anything.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

public final class MsgBus {

    /** The Constant TAG. */
    private static final String TAG = "MsgBus";
    
    /** The Constant isDebug. */
    private static final boolean isDebug = false;

    public static void register(Object object) {
    }

    public static void unregister(Object object) {
    }

    public static void postMsg(MsgRoot msgRoot) {

    }
}
