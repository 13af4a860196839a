// Stand-in for the mini-app engine's bridge call (com.taobao.windmill.module.base.BridgeCallContext): the page's context and the answer to the page, success, failure with its status, or error.
package com.taobao.windmill.module.base;

import android.content.Context;

public class BridgeCallContext {

    /** Where the page receives the answer: "success", "error" or the failure's status, with its data. */
    public interface Answer {
        void onAnswer(String result, Object data);
    }

    private final Context context;
    private final Answer answer;

    public BridgeCallContext(Context context, Answer answer) {
        this.context = context;
        this.answer = answer;
    }

    public Context getContext() {
        return context;
    }

    public void success(Object data) {
        answer.onAnswer("success", data);
    }

    public void failed(Status status, Object data) {
        answer.onAnswer(status.name(), data);
    }

    /** A failure with its status and nothing more to tell. */
    public void failed(Status status) {
        failed(status, null);
    }

    public void error(Object data) {
        answer.onAnswer("error", data);
    }
}
