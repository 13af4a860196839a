/*
 * Shows, refreshes or hides a floating web-container panel in response to events whose parameter
 * is a FloatWeexParams. A single FloatWeexFragment is created on the first event and kept in a
 * field, so later events reuse it. A disappear request calls its disappear method; any other
 * request sets the new url and params as arguments, then refreshes the fragment if it is already
 * added or shows it if it is not.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.params.FloatWeexParams;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.trade.detail.fragment.FloatWeexFragment;

/**
 * 浮层 weex Fragment 的打开与关闭
 */
public class FloatWeexSubscriber implements Subscriber2 {

    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first event and reused afterwards; it lives as long as this subscriber, which
     * the registrar shares across two event types.
     */
    private FloatWeexFragment floatWeexFragment;
    public DetailCoreActivity activity;

    public FloatWeexSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override
    public EventResult handleEvent(Event event) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The parameter must be a FloatWeexParams: another type throws ClassCastException, and a
        // null one fails at the disappear check.
        FloatWeexParams componentParamHolder = (FloatWeexParams) event.getParam();
        if (floatWeexFragment == null) {
            floatWeexFragment = new FloatWeexFragment();
        }
        Bundle bundle = new Bundle();
        if (componentParamHolder.disappear) {
            //执行动态组件内的disappear
            floatWeexFragment.disappear();
        } else {
            // The arguments are replaced on each show request, so only the latest url and params
            // are kept; the disappear path leaves them as they were.
            bundle.putString("bundle_url", componentParamHolder.url);
            bundle.putString("bundle_params", componentParamHolder.params);
            floatWeexFragment.setArguments(bundle);
            if (floatWeexFragment.isAdded()) {
                floatWeexFragment.refreshContent();
            } else {
                // It is shown with an empty tag, so this subscriber reaches it through its field
                // rather than through a tag lookup.
                floatWeexFragment.show(activity.getSupportFragmentManager(), "");
            }
        }
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // Events arrive on the main thread, which the fragment show and refresh calls need.
        return ThreadMode.MainThread;
    }
}
