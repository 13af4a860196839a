/*
 * Callable that waits until call runs to serialize an Intent's extras with
 * SessionResultUtil.getIntentJson. The cover image check attaches it to its error reports.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;

import java.util.concurrent.Callable;

public class IntentSummaryCallable implements Callable {
    private final Intent intent;

    public IntentSummaryCallable(Intent intent){
        this.intent = intent;
    }

    @Override
    public Object call() {
        return SessionResultUtil.getIntentJson(intent);
    }
}
