package com.taobao.message.ui.base;

import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.container.common.component.AbsComponentGroup;

/**
 * A component group that has its injected members set by their binder as it mounts; onInjected follows once
 * the binder has handed them all in.
 */
public abstract class AutoBaseComponentGroup<PROPS extends BaseProps> extends AbsComponentGroup<PROPS> {
    private static final String TAG = "AutoBaseComponentGroup";

    @Override
    public void componentWillMount(PROPS props) {
        super.componentWillMount(props);
        InjectHelper.inject(this, getRuntimeContext())
                .subscribe(AutoBaseComponentGroup$$Lambda$1.lambdaFactory$(this), AutoBaseComponentGroup$$Lambda$2.lambdaFactory$());
    }

    /** Called once the injected members are set. */
    protected void onInjected() {
    }

    public static void _lambda$componentWillMount$0(AutoBaseComponentGroup target, InjectResult result) {
        target.onInjected();
    }

    public static void _lambda$componentWillMount$1(Throwable throwable) {
        MessageLog.e(TAG, "inject failed: " + throwable);
    }

    public static void _lambda$componentWillMount$2(AutoBaseComponentGroup target, InjectResult result) {
        _lambda$componentWillMount$0(target, result);
    }

    public static void _lambda$componentWillMount$3(Throwable throwable) {
        _lambda$componentWillMount$1(throwable);
    }
}
