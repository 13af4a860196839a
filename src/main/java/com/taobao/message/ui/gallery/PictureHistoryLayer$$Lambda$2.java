/*
 * Holds one shared ConsumerCallback that casts each value to Throwable and passes it to
 * PictureHistoryLayer._lambda$componentWillMount$203. It captures no state, so lambdaFactory$
 * hands out the same instance.
 */
package com.taobao.message.ui.gallery;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class PictureHistoryLayer$$Lambda$2 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private static final PictureHistoryLayer$$Lambda$2 instance = new PictureHistoryLayer$$Lambda$2();

    private PictureHistoryLayer$$Lambda$2() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        // Returns the shared instance unless $ipChange is set, in which case that object's result
        // is returned instead.
        return ipChange == null ? instance : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]);
    }

    @Override
    public void accept(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
            return;
        }
        PictureHistoryLayer._lambda$componentWillMount$203((Throwable) value);
    }
}
