/*
 * Adapts a PictureHistoryLayer and the BaseProps it was given into a ConsumerCallback. accept
 * casts each value to InjectResult and passes the layer, the props and the result to
 * PictureHistoryLayer._lambda$componentWillMount$202. Both references are fixed when
 * lambdaFactory$ creates the instance.
 */
package com.taobao.message.ui.gallery;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.mvp.BaseProps;

import tb.ConsumerCallback;

public final class PictureHistoryLayer$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final PictureHistoryLayer arg$1;
    private final BaseProps arg$2;

    private PictureHistoryLayer$$Lambda$1(PictureHistoryLayer pictureHistoryLayer, BaseProps baseProps) {
        this.arg$1 = pictureHistoryLayer;
        this.arg$2 = baseProps;
    }

    /**
     * Each call builds a new instance, so every props value stays bound to its own callback.
     */
    public static ConsumerCallback lambdaFactory$(PictureHistoryLayer layer, BaseProps props) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/gallery/PictureHistoryLayer;Lcom/taobao/message/container/common/mvp/BaseProps;)Ltb/fth;", new Object[]{layer, props});
        }
        return new PictureHistoryLayer$$Lambda$1(layer, props);
    }

    @Override
    public void accept(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call, and the local forward is skipped.
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
            return;
        }
        PictureHistoryLayer._lambda$componentWillMount$202(this.arg$1, this.arg$2, (InjectResult) value);
    }
}
