/*
 * Callable that waits until call runs to serialize an Intent's extras with
 * SessionResultUtil.getIntentDetailJson. Any serialization error is rethrown unchanged.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;

import java.util.concurrent.Callable;

public class IntentDetailCallable implements Callable {
    private final Intent intent;

    public IntentDetailCallable(Intent intent){
        this.intent = intent;
    }

    @Override
    public Object call() {
        return SessionResultUtil.getIntentDetailJson(intent);
    }
}
