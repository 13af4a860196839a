/*
 * Handles product-parameter events for a detail activity by opening a parameters fragment on it.
 * handleEvent casts the incoming event to PropsEvent and hands it to handleProductParamsEvent,
 * which picks ProductInfoFragment for a prop list or BundleProductInfoFragment for bundle props.
 * The activity given to the constructor is the host for every fragment, and getThreadMode asks for
 * delivery on the main thread. Each method runs its own logic only while the static $ipChange is
 * null; otherwise it forwards its arguments to ipc$dispatch and returns that result.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.BundleProductInfoFragment;
import com.taobao.android.detail.core.detail.kit.fragment.FloatFragment;
import com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class ProductParamsEventSubscriber implements Subscriber2 {
    /**
     * Shared by all instances; a non-null value reroutes every method below through ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Host activity passed to every startFragment call; set once in the constructor.
     */
    private DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any event that is not a PropsEvent fails here with a ClassCastException.
            return handleProductParamsEvent((PropsEvent) event);
        }
        return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public EventResult handleProductParamsEvent(PropsEvent propsEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String defaultTitle = "\u4ea7\u54c1\u53c2\u6570";
            // The branches are tried in order and the first match wins. A non-empty prop list with
            // hasData opens ProductInfoFragment. The same list without hasData opens
            // the parameters panel. Only a null or empty prop list falls through to the bundle list.
            if (propsEvent != null && propsEvent.getPropList() != null && !propsEvent.getPropList().isEmpty() && propsEvent.hasData) {
                try {
                    // Falls back to the default title when the event carries none
                    String title = !TextUtils.isEmpty(propsEvent.itemKey) ? propsEvent.itemKey : defaultTitle;
                    ProductInfoFragment.startFragment(this.activity, title, propsEvent.getPropList());
                } catch (Exception unused) {
                }
                // Returned even when startFragment threw, since the exception is swallowed above.
                return EventResult.SUCCESS;
            }
            if (propsEvent != null && propsEvent.getPropList() != null && !propsEvent.getPropList().isEmpty()) {
                try {
                    // Cleared before this fragment opens, unlike the hasData branch, which leaves
                    // the flag as it was.
                    FloatFragment.needOpenGradient = false;
                    ProductInfoFragment.startFragment(this.activity, "\u4ea7\u54c1\u53c2\u6570", propsEvent.getPropList());
                } catch (Exception unused) {
                }
                return EventResult.SUCCESS;
            }
            if (propsEvent != null && propsEvent.getBundleProps() != null && !propsEvent.getBundleProps().isEmpty()) {
                try {
                    BundleProductInfoFragment.startFragment(this.activity, "\u4ea7\u54c1\u53c2\u6570", propsEvent.getBundleProps());
                } catch (Exception unused) {
                }
                return EventResult.SUCCESS;
            }
            // Reached when the event is null or carries neither props nor bundle props.
            return EventResult.FAILURE;
        } else {
            return (EventResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/basic/h;)Lcom/taobao/android/trade/event/i;", new Object[]{this, propsEvent});
        }
    }

    public ProductParamsEventSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The event framework delivers to this subscriber on the main thread, where the
            // fragments are started.
            return ThreadMode.MainThread;
        }
        return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }
}
