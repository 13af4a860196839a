/*
 * Closes the detail activity when an EmptyParamEvent arrives, unless the controller takes the
 * event as a back action. handleEvent routes to handleFinish on the main thread. handleFinish
 * first calls the controller's handleBackEvent with 4 and null, and calls finish() only when that
 * returns false. When the static $ipChange hook is set, each method returns its ipc$dispatch
 * result instead.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;

import app.media.EmptyParamEvent;

public class FinishSubscriber implements com.taobao.android.trade.event.Subscriber2 {
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public FinishSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        // The cast means only EmptyParamEvent events may be routed here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? handleFinish((EmptyParamEvent) event) : (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public com.taobao.android.trade.event.EventResult handleFinish(EmptyParamEvent finishEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/bxw;)Lcom/taobao/android/trade/event/i;", new Object[]{this, finishEvent});
        } else if (this.activity.k().handleBackEvent(4, null)) {
            return null;
        } else {
            this.activity.finish();
            return null;
        }
    }
}
