/*
 * Opens a product parameter fragment on the main thread for a PropsEvent, choosing between a plain
 * property list and bundle properties. The branches are tried in order: a non-empty prop list with
 * hasData set, then a non-empty prop list without it, then non-empty bundle props, which open the
 * bundle fragment instead. Each branch reports SUCCESS only if its fragment starts without
 * throwing.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.BundleProductInfoFragment;
import com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class ProductInfoEventHandler implements Subscriber2 {

    private DetailCoreActivity activity;


    public ProductInfoEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public EventResult handleEvent(Event event) {
        return handleProductInfo((PropsEvent) event);
    }

    public EventResult handleProductInfo(PropsEvent propsEvent){
        String defaultTitle = "产品参数";
        if (propsEvent != null
                && propsEvent.getPropList() != null
                && !propsEvent.getPropList().isEmpty()
                && propsEvent.hasData) {
            try {
                // An empty or null itemKey falls back to the default title; an itemKey of "Size"
                // would become the title.
                String title = TextUtils.isEmpty(propsEvent.itemKey) ? defaultTitle : propsEvent.itemKey;
                ProductInfoFragment.startFragment(activity, title, propsEvent.getPropList());
            } catch (Exception e) {
                return EventResult.FAILURE;
            }
            return EventResult.SUCCESS;
        }else if (propsEvent != null
                && propsEvent.getPropList() != null
                && !propsEvent.getPropList().isEmpty()) {
            try {
                ProductInfoFragment.startFragment(activity, defaultTitle, propsEvent.getPropList());
            } catch (Exception e) {
                return EventResult.FAILURE;
            }
            return EventResult.SUCCESS;
        } else if (propsEvent != null
                && propsEvent.getBundleProps() != null
                && !propsEvent.getBundleProps().isEmpty()) {
            try {
                BundleProductInfoFragment.startFragment(activity, defaultTitle, propsEvent.getBundleProps());
            } catch (Exception e) {
                return EventResult.FAILURE;
            }
            return EventResult.SUCCESS;
        }
        // A null event, or one whose prop list and bundle props are both null or empty, opens
        // nothing.
        return EventResult.FAILURE;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
