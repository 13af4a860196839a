/*
 * Picks a description view model by a component's key string and builds it from the component
 * model alone. The interface method create forwards to create4, whose DescModel2 result must be
 * assignable to ComponentViewModel for that return to compile. The DataContext argument is
 * accepted but never passed on, so context plays no part in the result. A null model, empty key or
 * unknown key gives null.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.core.model.viewmodel.desc.ActivityPicInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.CouponViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.ExtraTextInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.GroupDesc;
import com.taobao.android.detail.core.model.viewmodel.desc.HotAreaViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.IconTitleInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.ItemInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PackingListViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PathPositionInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.PicSizeInfo;
import com.taobao.android.detail.core.model.viewmodel.desc.ProductInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.QualityViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.SimpleItemViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.SimpleTextViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.TitlePicInfo;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class DescViewModelFactory implements ViewComponentFactory {
    @Override
    public ComponentViewModel create(ComponentModel componentModel, DataContext context) {
        return create4(componentModel, context);
    }

    public DescModel2 create4(ComponentModel componentModel, DataContext context) {
        // Only the model is checked; context is never read, so a null context still produces a
        // view model.
        if (componentModel == null) {
            return null;
        }

        // Selection uses key, not type, which sets this factory apart from the one that switches
        // on componentModel.type.
        String key = componentModel.key;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Stays null when no case matches, which is how unknown keys reach the caller.
        DescModel2 viewComponent = null;
        // Matching is exact and case-sensitive: "desc_coupon" builds a CouponViewModel, while
        // "Desc_Coupon" or "desc_coupon " with a trailing space matches nothing and returns null.
        switch (key) {
            // Each case builds a different subtype of DescModel2; the key names and class names do
            // not line up one-to-one, so look up the key here rather than guessing from a class
            // name.
            case "desc_scrollable_container": {
                viewComponent = new ExtraTextInfo(componentModel);
                break;
            }
            case "desc_splitable_container": {
                viewComponent = new GroupDesc(componentModel);
                break;
            }
            // Divider keys map to DividerModel, which is distinct from the "desc_division_title"
            // case below.
            case "desc_division": {
                viewComponent = new DividerModel(componentModel);
                break;
            }
            case "desc_item_info": {
                viewComponent = new ItemInfoViewModel(componentModel);
                break;
            }
            case "desc_coupon": {
                viewComponent = new CouponViewModel(componentModel);
                break;
            }
            // A titled division is built as NoticeComponent, not as a divider.
            case "desc_division_title": {
                viewComponent = new NoticeComponent(componentModel);
                break;
            }
            case "desc_pic_jumper": {
                viewComponent = new ActivityPicInfo(componentModel);
                break;
            }
            case "desc_simple_item_info": {
                viewComponent = new SimpleItemViewModel(componentModel);
                break;
            }
            case "desc_product_info": {
                viewComponent = new ProductInfoViewModel(componentModel);
                break;
            }
            case "desc_pic_with_title": {
                viewComponent = new TitlePicInfo(componentModel);
                break;
            }
            case "desc_packing_list": {
                viewComponent = new PackingListViewModel(componentModel);
                break;
            }
            case "desc_hot_area": {
                viewComponent = new HotAreaViewModel(componentModel);
                break;
            }
            case "desc_service": {
                viewComponent = new IconTitleInfo(componentModel);
                break;
            }
            case "desc_simple_text": {
                viewComponent = new SimpleTextViewModel(componentModel);
                break;
            }
            case "desc_quality": {
                viewComponent = new QualityViewModel(componentModel);
                break;
            }
            // The SKU bar is represented by PathPositionInfo.
            case "desc_sku_bar": {
                viewComponent = new PathPositionInfo(componentModel);
                break;
            }
            // Single images are represented by PicSizeInfo; adding a new key requires a new case
            // here, otherwise it silently yields null.
            case "desc_single_image": {
                viewComponent = new PicSizeInfo(componentModel);
                break;
            }
        }

        return viewComponent;
    }
}
