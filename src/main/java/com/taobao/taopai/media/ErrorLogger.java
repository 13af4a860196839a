/*
 * Singleton error handler that FrameSequencer.subscribe passes as its error callback; each
 * received object is cast to Throwable and handed to FrameSequencer.handleError for reporting.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ErrorLogger implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An argument that is not a Throwable fails here with ClassCastException.
            FrameSequencer.handleError((Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
