package com.taobao.taobao.scancode.gateway.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;

public abstract class ResultHandler {
    /**
     * the activity which has this flow
     */
    public final FragmentActivity activity;
    /**
     * the controller which restarts the preview
     */
    public final PreviewCallbacks controller;
    /**
     * the intent launched with the decode result, if set
     */
    public final Intent intent;
    /**
     * whether the activity should be finished after the result intent has been launched
     */
    public final boolean finishOnSuccess;

    public ResultHandler(PreviewCallbacks controller, FragmentActivity activity, Intent intent, boolean finishOnSuccess) {
        this.controller = controller;
        this.activity = activity;
        this.intent = intent;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * handle the decode result
     * @param decodeResult  the result of decode
     * @param source the image of decode
     * @param <T> the type of the decode result
     * @return true if the handler has intercept the
     * flow of the result, else false
     */
    public abstract <T> boolean handle(T decodeResult, KakaLibImageWrapper source);

    /**
     * handle the decode error
     * @return true if the handler has intercept the
     * flow of the result, else false
     */
    public abstract boolean handleError(Throwable error);
}
