/*
 * Maps a component view model's key to a newly built handler for the given activity. It returns
 * null when either input is null or when the key is not one of the listed strings.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class MainHolderFactoryImpl implements MainHolderFactory {
    @Override
    public DataHandler<? extends ComponentViewModel> createHolder(Activity activity, ComponentViewModel data) {
        DataHandler<? extends ComponentViewModel> holder = null;
        // This guard returns null before the key is read, so a null data never reaches getKey().
        if (activity == null || data == null) {
            return null;
        }
        String key = data.getKey();
        // The key must be non-null, since a switch on a null String throws NullPointerException.
        // Matching is exact and case-sensitive.
        switch (key) {
            case "title_share":
                holder = new TitleViewHolder(activity);
                break;
            case "price":
                holder = new PriceHolder(activity);
                break;
            case "price_jhs":
                holder = new PriceJhsViewHolder(activity);
                break;
            case "tip":
                holder = new TipViewHolder(activity);
                break;
            case "division":
                holder = new DivisionViewHolder(activity);
                break;
            case "uniform_price":
                holder = new UniformPriceViewHolder(activity);
                break;
            case "xsku":
                holder = new SkuBottomBarHolder(activity);
                break;
            // Example: the key "dinamic", spelled exactly as here, yields a ConditionFilter.
            case "dinamic":
                holder = new ConditionFilter(activity);
                break;
        }
        // Any key not listed above arrives here with holder still null, and that null is returned.
        return holder;

    }
}
