/*
 * Handles a click on a service entry of the detail page by opening either a list of service notes
 * or a floating page, and ignores repeated clicks. handleServiceClick checks the time since the
 * previous click, then branches on rightsUrl. Without a URL, it starts RightListFragment when the
 * context is a FragmentActivity. With a URL and rightsType "0", it posts a
 * ComponentListParamHolder to the context's event bus. lastClickTime is the only state kept
 * between calls.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.android.trade.event.EventCenter;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.fragment.RightListFragment;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;

import app.core.CoreNavigator;
import app.media.ComponentListParamHolder;
import app.media.RightsEvent;
import com.taobao.android.detail.core.event.params.FloatWeexParams;

public class ServiceEventSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    public transient static volatile IpChange $ipChange;

    private Context context;

    /**
     * Time of the previous click from System.currentTimeMillis; the starting value of 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;

    public ServiceEventSubscriber(Activity context) {
        this.context = context;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this}) : ThreadMode.MainThread;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        // The cast is unchecked, so only RightsEvent events may reach this subscriber.
        return handleServiceClick((RightsEvent) event);
    }

    public com.taobao.android.trade.event.EventResult handleServiceClick(RightsEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/cph;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // Example: with clicks at 1000, 1300 and 1900 ms, the second click is rejected but still
        // resets lastClickTime to 1300, so the third click, 600 ms later, passes.
        long currentTime = System.currentTimeMillis();
        // ignore repeated clicks within 500 ms
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            if (TextUtils.isEmpty(event.rightsUrl)) {
                //帮助中心
                if (context instanceof FragmentActivity) {
                    //网页
                    if (event.isUrl()) {
                        RightListFragment.startFragment((FragmentActivity) context, "服务说明", event.rightsParams);
                    } else {
                        //纯文本
                        RightListFragment.startFragment((FragmentActivity) context, "服务说明", event.rightsParams);
                    }
                }
            } else {
                //协议
                if ("0".equals(event.rightsType)) {
                    //直接展开详情
                    EventCenter.getBusFor(context)
                            .post(new ComponentListParamHolder(new FloatWeexParams(event.rightsUrl, false, event.rightsParams)));
                }
            }
            // Runs for every accepted click, whichever branch was taken, just before SUCCESS is
            // returned.
            CoreNavigator.onServiceClick(context);
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
        lastClickTime = currentTime;
        return com.taobao.android.trade.event.EventResult.FAILURE;
    }
}
