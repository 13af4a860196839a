/*
 * Handles a property event by opening one of three detail fragments on the held activity and
 * reporting whether any was chosen. The event framework calls handleEvent, which forwards to
 * handleProductParams. That method picks a fragment from the event's props, hasData flag and
 * bundle props, and getThreadMode asks for main-thread delivery.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.BundleProductInfoFragment;
import com.taobao.android.detail.core.detail.kit.fragment.FloatFragment;
import com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.trade.detail.fragment.ParamsFragment;

public class ProductParamsSubscriber implements Subscriber2 {
    /**
     * Set once by the constructor and passed to every startFragment call as the host.
     */
    private DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        // Any event that is not a PropsEvent fails this cast with a ClassCastException.
        return handleProductParams((PropsEvent) event);
    }

    public EventResult handleProductParams(final PropsEvent event) {
        EventResult eventResult = EventResult.FAILURE;
        // Only non-empty props with hasData set go straight to ProductInfoFragment. Otherwise the
        // nested checks pick a fallback, and FAILURE is returned when none applies, including for
        // a null event.
        if(event == null || event.getProps() == null || event.getProps().isEmpty() || !event.hasData) {
            // Reached with non-empty props only when hasData is false.
            if(event != null && event.getProps() != null && !event.getProps().isEmpty()) {
                try {
                    ParamsFragment.Options options;
                    options = new ParamsFragment.Options();
                    options.enabled = false;
                    // Sets a static flag on FloatFragment, so the change outlives this call.
                    FloatFragment.needOpenGradient = false;
                    String key = "产品参数";
                    ParamsFragment.startFragment(activity, key, event.getProps(), options);
                } catch (Exception e) {
                }
                eventResult = EventResult.SUCCESS;
            } else if(event != null && event.getBundleProps() != null && !event.getBundleProps().isEmpty()) {
                try {
                    String key = "产品参数";
                    BundleProductInfoFragment.startFragment(activity, key, event.getBundleProps());
                } catch (Exception e) {
                }
                eventResult = EventResult.SUCCESS;
            }
        } else {
            try {
                // Falls back to the fixed title when itemKey is null or empty.
                String key = TextUtils.isEmpty(event.itemKey)? "产品参数" : event.itemKey;
                ProductInfoFragment.startFragment(activity, key, event.getProps());
            } catch (Exception e) {
            }
            eventResult = EventResult.SUCCESS;
        }
        return eventResult;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public ProductParamsSubscriber(final DetailCoreActivity activity) {
        this.activity = activity;
    }
}
