/*
 * Maps a description model's type string to a newly built view holder for the given activity. The
 * single method switches on that string and constructs one holder per call, passing only the
 * activity. No state is kept between calls, so every call returns a fresh instance. Any type with
 * no matching case gives null rather than an error.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.ProductInfoViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.BasePublishController;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DividerViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DivisionDescHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.TextDescHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.HotAreaDescHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PicWithTitleDescHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.SimpleItemHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ItemInfoHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PackingListHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PicContainerViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.SingleImageViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.QualityViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.MergeConfig;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ServiceDescHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ChildViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.SplitableContainerHolder;

public class DescHolderFactoryImpl implements DescHolderFactory {

    /**
     * Matching is exact and case-sensitive on the model's type. Callers must be ready for a null
     * return whenever the type is not one of the listed strings.
     */
    @Override
    public DescViewHolder<? extends DescModel2> createHolder(Activity activity, DescModel2 descModel) {
        // Stays null unless a case below matches, which is what makes null the result for
        // unrecognised types.
        DescViewHolder<? extends DescModel2> holder = null;
        // Both descModel and its type must be non-null here, since a switch on a null String
        // throws NullPointerException.
        switch (descModel.getType()) {
            // Example: a model whose type is "desc_single_image" yields a PicContainerViewHolder,
            // while SingleImageViewHolder is built only for "desc_pic_jumper".
            case "desc_single_image":
                holder = new PicContainerViewHolder(activity);
                break;
            case "desc_splitable_container":
                holder = new SplitableContainerHolder(activity);
                break;
            case "desc_scrollable_container":
                holder = new MergeConfig(activity);
                break;
            case "desc_division":
                holder = new DividerViewHolder(activity);
                break;
            case "desc_item_info":
                holder = new ItemInfoHolder(activity);
                break;
            case "desc_coupon":
                holder = new BasePublishController(activity);
                break;
            case "desc_division_title":
                holder = new DivisionDescHolder(activity);
                break;
            case "desc_pic_jumper":
                holder = new SingleImageViewHolder(activity);
                break;
            case "desc_simple_item_info":
                holder = new SimpleItemHolder(activity);
                break;
            case "desc_product_info":
                holder = new ProductInfoViewHolder(activity);
                break;
            case "desc_pic_with_title":
                holder = new PicWithTitleDescHolder(activity);
                break;
            case "desc_packing_list":
                holder = new PackingListHolder(activity);
                break;
            case "desc_hot_area":
                holder = new HotAreaDescHolder(activity);
                break;
            case "desc_service":
                holder = new ServiceDescHolder(activity);
                break;
            case "desc_simple_text":
                holder = new TextDescHolder(activity);
                break;
            case "desc_quality":
                holder = new QualityViewHolder(activity);
                break;
            case "desc_sku_bar":
                holder = new ChildViewHolder(activity);
                // There is no default branch, so any other type skips every case and leaves holder
                // null. That includes a differently cased one such as "DESC_SKU_BAR".
                break;
        }

        // The wildcard return type lets holders for any DescModel2 subtype be returned through the
        // same path.
        return holder;
    }
}
