/*
 * Forwards a failure from the service-binding Single to DefaultPublishManager.onError, casting the
 * result to Throwable.
 */
package com.taobao.taopai.publish;

import app.media.ResultConsumer;

public class ErrorConsumer implements ResultConsumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Object result) {
        DefaultPublishManager.onError((Throwable)result);
    }
}
