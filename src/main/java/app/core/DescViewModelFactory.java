/*
 * Builds description-section view models from component models, choosing the concrete class by the
 * model's key. convert simply delegates to buildDescViewModel, so both entry points give the same
 * result. The data context is accepted but not used by any case. A null model, an empty key or a
 * key outside the listed cases gives null.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.core.model.viewmodel.desc.CouponViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.DescHotAreaViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.DescTextViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.GroupItem;
import com.taobao.android.detail.core.model.viewmodel.desc.IconTextItem;
import com.taobao.android.detail.core.model.viewmodel.desc.ItemInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PackingListViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PicItem;
import com.taobao.android.detail.core.model.viewmodel.desc.PicJumperViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.PositionedItem;
import com.taobao.android.detail.core.model.viewmodel.desc.ProductInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.QualityViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.ScrollableContainerViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.SimpleItemInfoViewModel;
import com.taobao.android.detail.core.model.viewmodel.desc.TitlePicItem;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class DescViewModelFactory implements SkuComponentConverter {

    /**
     * Delegation keeps one key table for both the converter interface and direct callers.
     */
    @Override
    public ComponentViewModel convert(ComponentModel model, DataContext nodeModel) {
        return buildDescViewModel(model, nodeModel);
    }


    /**
     * Each case hands only the component model to the chosen constructor; for example the key
     * "desc_coupon" yields a CouponViewModel built from that model alone.
     */
    public DescViewModel buildDescViewModel(ComponentModel model, DataContext nodeModel) {

        DescViewModel viewModel = null;

        // Reading the key through a null check lets one isEmpty test reject both a missing model
        // and a blank key before the switch.
        String componentKey = model != null ? model.key : null;
        if (!TextUtils.isEmpty(componentKey)) {
            // Keys are matched by exact, case-sensitive string equality, so a key differing only
            // in case or spacing falls to the default branch.
            switch (componentKey) {
                case "desc_scrollable_container":
                    viewModel = new ScrollableContainerViewModel(model);
                    break;
                case "desc_splitable_container":
                    viewModel = new GroupItem(model);
                    break;
                case "desc_simple_text":
                    viewModel = new DescTextViewModel(model);
                    break;
                case "desc_item_info":
                    viewModel = new ItemInfoViewModel(model);
                    break;
                case "desc_single_image":
                    viewModel = new PicItem(model);
                    break;
                case "desc_division":
                    viewModel = new DescDivisionViewModel(model);
                    break;
                case "desc_coupon":
                    viewModel = new CouponViewModel(model);
                    break;
                case "desc_division_title":
                    viewModel = new DescDivisionTitleViewModel(model);
                    break;
                case "desc_pic_jumper":
                    viewModel = new PicJumperViewModel(model);
                    break;
                case "desc_simple_item_info":
                    viewModel = new SimpleItemInfoViewModel(model);
                    break;
                case "desc_product_info":
                    viewModel = new ProductInfoViewModel(model);
                    break;
                case "desc_pic_with_title":
                    viewModel = new TitlePicItem(model);
                    break;
                case "desc_packing_list":
                    viewModel = new PackingListViewModel(model);
                    break;
                case "desc_hot_area":
                    viewModel = new DescHotAreaViewModel(model);
                    break;
                case "desc_service":
                    viewModel = new IconTextItem(model);
                    break;
                case "desc_quality":
                    viewModel = new QualityViewModel(model);
                    break;
                case "desc_sku_bar":
                    viewModel = new PositionedItem(model);
                    break;

                // Unknown keys leave viewModel null rather than throwing, so keys this table does
                // not list produce no view model here.
                default:
                    break;
            }
        }

        // Returned as the declared DescViewModel type, which convert passes on as a
        // ComponentViewModel.
        return viewModel;
    }
}
