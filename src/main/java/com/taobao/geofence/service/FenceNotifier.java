/*
 * Turns fence state into Handler messages: each dispatch method checks its flags in turn and posts
 * one message per true flag, always with the state source as the message object.
 */
package com.taobao.geofence.service;

import android.os.Handler;

public class FenceNotifier {
    private FenceFlags flags;
    private FenceStateSource source;

    // 消息码: 1 进入, 3 离开, 5 active
    public void dispatchEnterEvents(Handler handler) {
        // Enter and exit here read the state source, while active reads the shared flags object; a
        // null handler skips every send.
        if (source.isEnterFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(1, source));
        }
        if (source.isExitFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(3, source));
        }
        if (flags.isActiveFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(5, source));
        }
    }

    // 消息码: 2 离开, 4 dwell, 6 active
    public void dispatchExitEvents(Handler handler) {
        // Unlike the enter dispatch, all three checks read the flags object, so source only
        // supplies the payload.
        if (flags.isExitFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(2, source));
        }
        if (flags.isDwellFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(4, source));
        }
        if (flags.isActiveFlag() && handler != null) {
            handler.sendMessage(handler.obtainMessage(6, source));
        }
    }

    public FenceFlags getFlags() {
        return flags;
    }
}
