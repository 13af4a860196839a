/*
 * Callback that captures a WeexSearchLayer and its BaseProps. accept passes both, with the
 * received value cast to InjectResult, to WeexSearchLayer._lambda$componentWillMount$197. When
 * $ipChange holds an IpChange, the factory and accept forward to ipc$dispatch instead of running
 * this code.
 */
package com.taobao.message.ui.search;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.mvp.BaseProps;

import tb.ConsumerCallback;

public final class WeexSearchLayer$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final WeexSearchLayer layer;
    private final BaseProps props;

    private WeexSearchLayer$$Lambda$1(WeexSearchLayer weexSearchLayer, BaseProps baseProps) {
        this.layer = weexSearchLayer;
        this.props = baseProps;
    }

    /**
     * Without a dispatcher, each call returns a new instance holding this layer and props pair.
     */
    public static ConsumerCallback lambdaFactory$(WeexSearchLayer weexSearchLayer, BaseProps baseProps) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new WeexSearchLayer$$Lambda$1(weexSearchLayer, baseProps) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/search/WeexSearchLayer;Lcom/taobao/message/container/common/mvp/BaseProps;)Ltb/fth;", new Object[]{weexSearchLayer, baseProps});
    }

    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The value must be an InjectResult, or the cast throws ClassCastException before the
            // layer method runs.
            WeexSearchLayer._lambda$componentWillMount$197(this.layer, this.props, (InjectResult) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
