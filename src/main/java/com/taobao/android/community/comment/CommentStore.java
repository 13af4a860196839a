/*
 * Holds comment-module state in static fields shared across the process: a mode number, enabled
 * and visible flags, the send delegate and the reply listener. Each setter replaces the value for
 * every reader. Nothing here clears them, so a registered listener stays referenced until it is
 * overwritten.
 */
package com.taobao.android.community.comment;

/**
 * Comment静态数据存储类
 */
public class CommentStore {
    public static int mode = 1;
    public static boolean enabled;
    public static boolean visible;
    private static CommentBizComponent.CommentSendDelegate bizListener;
    private static CommentBizComponent.ReplyComponentListener bizCallback;

    public static CommentBizComponent.CommentSendDelegate getBizListener() {
        return bizListener;
    }

    public static CommentBizComponent.ReplyComponentListener getBizCallback() {
        return bizCallback;
    }

    public static void setBizListener(CommentBizComponent.CommentSendDelegate listener){
        bizListener = listener;
    }

    public static void setEnabled(boolean isEnabled){
        enabled = isEnabled;
    }

    public static void setVisible(boolean isVisible){
        visible = isVisible;
    }

    public static void setBizCallback(CommentBizComponent.ReplyComponentListener callback){
        bizCallback = callback;
    }
}
