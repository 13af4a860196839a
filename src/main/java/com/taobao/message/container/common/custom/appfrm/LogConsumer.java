/*
 * Handles a Throwable by rethrowing it as a RuntimeException when Env.isDebug() is true and only
 * logging it under "LogConsumer" otherwise; unlike DefaultErrorConsumer it does not log in the
 * debug case.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import app.media.ResultConsumer;

public class LogConsumer implements ResultConsumer<Throwable> {
    private static final String TAG = "LogConsumer";

    @Override
    public void accept(Throwable throwable) {
        if(Env.isDebug()){
            throw new RuntimeException(throwable);
        }else{
            MessageLog.e(TAG, throwable.toString());
        }
    }
}
