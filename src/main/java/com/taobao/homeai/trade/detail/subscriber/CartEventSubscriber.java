/*
 * Handles cart events from the trade event bus by casting each one to UrlEvent. If the login
 * session is valid, its parameter is turned into a string and posted as a UrlModel on the
 * activity's bus. Otherwise login is requested and the event fails. Handling runs on the main
 * thread.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.beans.impl.HomeLogin;

import app.core.UrlEvent;
import app.core.UrlModel;

public class CartEventSubscriber implements Mergeable
{
    /**
     * When set, each method below passes its call to this object and returns that result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    
    private DetailCoreActivity activity;

	@Override
	public EventResult handleEvent(Event event) {
		// Throws ClassCastException if the event is not a UrlEvent.
		return handleCartEvent((UrlEvent) event);
	}

	public CartEventSubscriber(DetailCoreActivity activity) {
		this.activity = activity;
	}	
	
    public EventResult handleCartEvent(UrlEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/cpi;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (!HomeLogin.getInstance().isSessionValid()) {
            HomeLogin.getInstance().requestLogin(true);
            return EventResult.FAILURE;
        } else {
            // A null parameter becomes the string "null" through String.valueOf.
            EventCenter.getBusFor(activity).post(new UrlModel(String.valueOf(event.getParam())));
            return EventResult.SUCCESS;
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }

}
