/*
 * Holds back a URL event until the user is logged in. handleEvent casts the event to UrlEvent and
 * passes it to handleLoginEvent, which checks the login session. Without a valid session it starts
 * login and returns FAILURE, dropping the event, so the user has to trigger it again after logging
 * in. With a valid session it reposts the event's parameter as a UrlParam on the activity's event
 * bus, running on the main thread.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.android.trade.event.EventCenter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.beans.impl.IHomeLogin;

import app.media.UrlEvent;
import app.media.UrlParam;

public class LoginGuardSubscriber implements com.taobao.android.trade.event.Subscriber2 {
    /**
     * When $ipChange is set, each method hands its call to it and returns that result instead of
     * running the body below.
     */
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public LoginGuardSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // Only UrlEvent instances are expected; another event type fails the cast with
        // ClassCastException.
        return handleLoginEvent((UrlEvent) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }

    public com.taobao.android.trade.event.EventResult handleLoginEvent(UrlEvent urlEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/dwt;)Lcom/taobao/android/trade/event/i;", new Object[]{this, urlEvent});
        }

        //未登录
        if(!IHomeLogin.getInstance().isSessionValid()){
            // The event is not stored, so nothing resumes it once login finishes; FAILURE tells
            // the bus it was not handled.
            IHomeLogin.getInstance().loginWithFlag(true);
            return com.taobao.android.trade.event.EventResult.FAILURE;
        }
        // String.valueOf turns a null parameter into the text "null" rather than throwing, so a
        // UrlParam is always posted once the session is valid.
        EventCenter.getBusFor(activity).post(new UrlParam(String.valueOf(urlEvent.getParam())));
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }


}
