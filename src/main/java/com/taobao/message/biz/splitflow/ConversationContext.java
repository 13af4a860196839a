/*
 * Holds the dispatched nick for one conversation and lowercases it on set. An empty or null nick
 * keeps the previous value in release builds, and throws RuntimeException when Env.isDebug() is
 * true.
 */
package com.taobao.message.biz.splitflow;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;

public class ConversationContext {

    private String targetNick;

    public void setTargetNick(String targetNick) {
        if (TextUtils.isEmpty(targetNick)) {
            if (Env.isDebug()) {
                throw new RuntimeException("ConversationContext  setTargetNick is null ");
            }
        } else {
            this.targetNick = targetNick.toLowerCase();
        }

    }

    public String getTargetNick() {
        return targetNick;
    }


}
