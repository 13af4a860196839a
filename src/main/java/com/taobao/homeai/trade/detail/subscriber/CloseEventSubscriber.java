/*
 * Subscribes to the parameterless close event on the main thread. handleEvent casts each event and
 * passes it to handleCloseEvent, which returns no EventResult to the sender.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import app.core.NullParamEvent;

/**
 * Lets the detail context handle the close as a back key first and finishes the activity otherwise.
 */

public class CloseEventSubscriber implements Subscriber2 {
    public static transient volatile IpChange $ipChange;

    private DetailCoreActivity activity;

    public CloseEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // An event whose runtime type is not NullParamEvent throws ClassCastException at this
        // cast.
        return handleCloseEvent((NullParamEvent) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }

    public EventResult handleCloseEvent(NullParamEvent event) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/bdx;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }

        //真正关闭
        if (!activity.k().handleBackEvent(KeyEvent.KEYCODE_BACK, null)) {
            // Reached only when handleBackEvent returns false, so a back press that the controller
            // consumes leaves the activity open.
            activity.finish();
        }

        return null;
    }
}
