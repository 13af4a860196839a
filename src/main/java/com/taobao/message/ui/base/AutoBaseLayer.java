package com.taobao.message.ui.base;

import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.container.common.layer.BaseLayer;

/**
 * A layer that has its injected members set by their binder as it mounts; onInjected follows once
 * the binder has handed them all in.
 */
public abstract class AutoBaseLayer<PROPS extends BaseProps> extends BaseLayer<PROPS> {
    private static final String TAG = "AutoBaseLayer";

    @Override
    public void componentWillMount(PROPS props) {
        super.componentWillMount(props);
        InjectHelper.inject(this, getRuntimeContext())
                .subscribe(AutoBaseLayer$$Lambda$1.lambdaFactory$(this), AutoBaseLayer$$Lambda$2.lambdaFactory$());
    }

    /** Called once the injected members are set. */
    protected void onInjected() {
    }

    public static void _lambda$componentWillMount$0(AutoBaseLayer target, InjectResult result) {
        target.onInjected();
    }

    public static void _lambda$componentWillMount$1(Throwable throwable) {
        MessageLog.e(TAG, "inject failed: " + throwable);
    }

    public static void _lambda$componentWillMount$2(AutoBaseLayer target, InjectResult result) {
        _lambda$componentWillMount$0(target, result);
    }

    public static void _lambda$componentWillMount$3(Throwable throwable) {
        _lambda$componentWillMount$1(throwable);
    }
}
