/*
 * Opens a product-parameter page for a detail activity when a PropsEvent arrives.
 * handleProductInfo picks among three outcomes. If the plain prop list is non-empty, it opens
 * ProductInfoFragment. Otherwise, if there are bundle props, it opens BundleProductInfoFragment.
 * If neither list has entries, it reports failure. Any exception while starting a fragment is
 * swallowed and reported as FAILURE.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.BundleProductInfoFragment;
import com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class ProductInfoEventHandler implements Subscriber2 {

    /**
     * When this static hook is non-null, each method below forwards its call to it and returns its
     * answer.
     */
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public ProductInfoEventHandler(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public EventResult handleEvent(Event event) {
        // Events that are not PropsEvent make this cast throw ClassCastException.
        return handleProductInfo((PropsEvent) event);
    }

    public EventResult handleProductInfo(PropsEvent propsEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/basic/h;)Lcom/taobao/android/trade/event/i;", new Object[]{this, propsEvent});
        } else if (propsEvent != null && propsEvent.getPropList() != null && !propsEvent.getPropList().isEmpty() && propsEvent.hasData) {
            try {
                // An empty or null itemKey falls back to the fixed default title. For example, an
                // itemKey of "" with three props opens the page under the default title.
                ProductInfoFragment.startFragment(this.activity, !TextUtils.isEmpty(propsEvent.itemKey) ? propsEvent.itemKey : "产品参数", propsEvent.getPropList());
                return EventResult.SUCCESS;
            } catch (Exception ignored) {
                return EventResult.FAILURE;
            }
        } else if (propsEvent == null || propsEvent.getPropList() == null || propsEvent.getPropList().isEmpty()) {
            if (propsEvent == null || propsEvent.getBundleProps() == null || propsEvent.getBundleProps().isEmpty()) {
                return EventResult.FAILURE;
            }
            try {
                BundleProductInfoFragment.startFragment(this.activity, "产品参数", propsEvent.getBundleProps());
                return EventResult.SUCCESS;
            } catch (Exception ignored) {
                return EventResult.FAILURE;
            }
        } else {
            // The prop list is non-empty here but hasData is false, so the same fragment opens
            // with the default title instead of itemKey.
            try {
                ProductInfoFragment.startFragment(this.activity, "产品参数", propsEvent.getPropList());
                return EventResult.SUCCESS;
            } catch (Exception ignored) {
                return EventResult.FAILURE;
            }
        }
    }

    @Override // com.taobao.android.trade.event.EventSubscriber
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}
