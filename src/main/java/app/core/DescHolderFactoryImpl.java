/*
 * Maps a description model's key string to a newly built description view holder bound to the
 * given activity. createHolder first hands the call to the static dispatch field if one is set.
 * Otherwise it reads the model's key and picks one holder class per recognised key through an
 * exact, case-sensitive string switch. Keys with no case produce null, so callers must handle a
 * missing holder. No state is kept between calls, and each call builds a new holder.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ProductInfoViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ScrollableContainerHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.RowGroupHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PicContainerViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DividerViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ItemInfoHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.CouponHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DivisionTitleViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PicJumperHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ItemGridHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ImageWithTitleHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.PackingListHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.HotAreaViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.ServiceHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescTextViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.QualityHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.SkuBarHolder;

public class DescHolderFactoryImpl implements DescHolderFactory {
    /**
     * Static dispatch hook shared by every instance; when it is non-null, createHolder passes its
     * whole call to it instead of running the switch below.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public DescViewHolder<? extends DescViewModel> createHolder(Activity activity, DescViewModel model) {
        // Stays null unless a case below assigns it, which is how unknown keys end up returning
        // null.
        DescViewHolder memberHolder = null;
        IpChange ipChange = $ipChange;
        // If the hook is set, this instance, the activity and the model are passed to it with a
        // descriptor string, and its result is cast and returned directly, so none of the key
        // matching runs.
        if (ipChange != null){
            return (DescViewHolder<? extends DescViewModel>) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bfj;)Lcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;",new Object[]{this,activity,model});
        }

        // The model is used without a null check, and a switch on a null String throws
        // NullPointerException, so both the model and its key must be non-null here.
        String key = model.getKey();
        // Matching uses String.equals, so, for example, "desc_simple_item_info" yields an
        // ItemGridHolder, while "Desc_Simple_Item_Info" or a key with trailing spaces falls to
        // default.
        switch (key) {
            //滚动型容器
            case "desc_scrollable_container":
                memberHolder = new ScrollableContainerHolder(activity);
                break;
            case "desc_splitable_container":
                memberHolder = new RowGroupHolder(activity);
                break;
            case "desc_single_image":
                memberHolder = new PicContainerViewHolder(activity);
                break;
            //描述详情分割线
            case "desc_division":
                memberHolder = new DividerViewHolder(activity);
                break;
            case "desc_item_info":
                memberHolder = new ItemInfoHolder(activity);
                break;
            case "desc_coupon":
                memberHolder = new CouponHolder(activity);
                break;
            case "desc_division_title":
                memberHolder = new DivisionTitleViewHolder(activity);
                break;

            case "desc_pic_jumper":
                memberHolder = new PicJumperHolder(activity);
                break;
            case "desc_simple_item_info":
                memberHolder = new ItemGridHolder(activity);
                break;
            case "desc_product_info":
                memberHolder = new ProductInfoViewHolder(activity);
                break;
            case "desc_pic_with_title":
                memberHolder = new ImageWithTitleHolder(activity);
                break;

            case "desc_packing_list":
                memberHolder = new PackingListHolder(activity);
                break;
            case "desc_hot_area":
                memberHolder = new HotAreaViewHolder(activity);
                break;

            case "desc_service":
                memberHolder = new ServiceHolder(activity);
                break;
            case "desc_simple_text":
                memberHolder = new DescTextViewHolder(activity);
                break;

            case "desc_quality":
                memberHolder = new QualityHolder(activity);
                break;
            case "desc_sku_bar":
                memberHolder = new SkuBarHolder(activity);
                break;
            // Any unlisted key leaves the holder null instead of throwing.
            default:
                break;
        }
        return memberHolder;
    }
}
