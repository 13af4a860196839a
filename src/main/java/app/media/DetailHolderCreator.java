/*
 * Chooses a view holder for a detail page component by its key. The gallery, uniform price and sku
 * bar keys get their own holders, and every other key, or a missing activity or component, gives
 * null.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.homeai.trade.detail.gallery.GalleryViewModel;
import com.taobao.homeai.trade.detail.gallery.MultiMediaViewHolder;

/**
 *
 * 封装ComponentHolder的创建。
 */
public class DetailHolderCreator implements MainHolderFactory {

    @Override
    public BaseViewHolder<? extends ComponentViewModel> createHolder(Activity activity, ComponentViewModel component) {
        if (activity == null || component == null) {
            return null;
        }

        switch (component.getKey()) {
            case "pic_gallery":
                // The gallery holder gets a fresh view model tied to the same activity.
                return new MultiMediaViewHolder(activity, new GalleryViewModel(activity));

            case "uniform_price":
                return new PriceHolder2(activity);

            case "xsku":
                return new SkuBarHolder(activity);

            default:
                return null;
        }
    }
}
