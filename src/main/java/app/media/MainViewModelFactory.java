/*
 * Turns one component of the main detail page into its MainViewModel. createMainViewModel reads
 * componentModel.key, maps it with ModuleTypes.getTypeId to an int id, and constructs the matching
 * view model from both the component and the NodeBundle. A null component, an empty key or an id
 * without a case gives null. Only id 30001 also depends on outside state, the static
 * StructureConfig.renderer flag. A set $ipChange hook takes over the whole call.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.structure.StructureConfig;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.MultiMediaModel;
import com.taobao.android.detail.sdk.vmodel.main.TitleViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ZhongRenTuanViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ExtraViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RateViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RightsViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SellerViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ShopDsrViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ShopPromotionViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PointViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SkuViewModel;
import com.taobao.android.detail.sdk.vmodel.main.InfoListViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TextViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TmallFeatureViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ItemBaseViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ChildrenViewModel;
import com.taobao.android.detail.sdk.vmodel.main.CouponViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ItemInfoViewModel;
import com.taobao.android.detail.sdk.vmodel.main.IframeViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PicUrlViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UrlRootViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TitleLogoViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ItemMediaViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PriceTagViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PriceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RateViewModel2;
import com.taobao.android.detail.sdk.vmodel.main.ImageViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SpecViewModel;
import com.taobao.android.detail.sdk.vmodel.main.BannerViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TagViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ServiceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.BrandViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ProductViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ListViewModel;
import com.taobao.android.detail.sdk.vmodel.main.DeliveryViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ExtraDataViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PackTradeViewModel;

public class MainViewModelFactory implements MainFactory {
    /**
     * Static hook; while it is null, createMainViewModel runs the switch below.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns a new object on every call and caches nothing, so two calls with the same component
     * give two distinct models.
     */
    @Override
    public MainViewModel createMainViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;", new Object[]{this, componentModel, nodeBundle});
        } else if (componentModel == null) {
            return null;
        } else {
            String str = componentModel.key;
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // Each id has exactly one case, so the order of cases does not change the result. Ids
            // 30004, 30008, 30011, 30012, 30014 and 30015 here are the same ids whose node data
            // ContentChecker.accept tests.
            switch (ModuleTypes.getTypeId(str)) {
                case 47001:
                    return new ChildrenViewModel(componentModel, nodeBundle);
                case 30038:
                    return new ItemInfoViewModel(componentModel, nodeBundle);
                case 30027:
                    return new PicUrlViewModel(componentModel, nodeBundle);
                case 41002:
                    return new BrandViewModel(componentModel, nodeBundle);
                // NaviBarViewModel, O2OQueryComponent and BuyDescViewModel are not imported, so
                // they resolve to classes in this package rather than the SDK's vmodel.main
                // package.
                case 20001:
                    return new NaviBarViewModel(componentModel, nodeBundle);
                case 30005:
                    return new TextViewModel(componentModel, nodeBundle);
                case 30037:
                    return new ZhongRenTuanViewModel(componentModel, nodeBundle);
                case 30012:
                    return new SkuViewModel(componentModel, nodeBundle);
                case 30004:
                    return new PriceTagViewModel(componentModel, nodeBundle);
                case 30003:
                    return new PriceViewModel(componentModel, nodeBundle);
                case 30002:
                    return new TitleViewModel(componentModel, nodeBundle);
                case 40002:
                    return new TagViewModel(componentModel, nodeBundle);
                case 30031:
                    return new TitleLogoViewModel(componentModel, nodeBundle);
                case 30017:
                    return new SellerViewModel(componentModel, nodeBundle);
                case 30046:
                    return new O2OQueryComponent(componentModel, nodeBundle);
                case 30030:
                    return new BannerViewModel(componentModel, nodeBundle);
                case 30045:
                    return new BuyDescViewModel(componentModel, nodeBundle);
                case 46002:
                    return new ListViewModel(componentModel, nodeBundle);
                case 46003:
                    return new UrlRootViewModel(componentModel, nodeBundle);
                case 46001:
                    return new DeliveryViewModel(componentModel, nodeBundle);
                case 30034:
                    return new ShopPromotionViewModel(componentModel, nodeBundle);
                case 30029:
                    return new SpecViewModel(componentModel, nodeBundle);
                case 41003:
                    return new ProductViewModel(componentModel, nodeBundle);
                case 30035:
                    return new CouponViewModel(componentModel, nodeBundle);
                // For 30015, ContentChecker.accept asks for a non-empty rateNode.rateList, while
                // for 30014, mapped to RateViewModel below, it asks for rateNode.keywords.
                case 30015:
                    return new RateViewModel2(componentModel, nodeBundle);
                case 80001:
                    return new PackTradeViewModel(componentModel, nodeBundle);
                case 34002:
                    return new IframeViewModel(componentModel, nodeBundle);
                case 41001:
                    return new ServiceViewModel(componentModel, nodeBundle);
                case 30018:
                    return new ShopDsrViewModel(componentModel, nodeBundle);
                case 30020:
                    return new ImageViewModel(componentModel, nodeBundle);
                case 30007:
                    return new InfoListViewModel(componentModel, nodeBundle);
                case 30008:
                    return new RightsViewModel(componentModel, nodeBundle);
                // Id 30001 reads StructureConfig.renderer at call time: true gives
                // MultiMediaModel, false gives ItemMediaViewModel. Changing the flag affects only
                // models created afterwards, not ones already built.
                case 30001:
                    if (StructureConfig.renderer) {
                        return new MultiMediaModel(componentModel, nodeBundle);
                    }
                    return new ItemMediaViewModel(componentModel, nodeBundle);
                case 30047:
                    return new ItemBaseViewModel(componentModel, nodeBundle);
                case 30044:
                    return new TmallFeatureViewModel(componentModel, nodeBundle);
                case 30014:
                    return new RateViewModel(componentModel, nodeBundle);
                case 30011:
                    return new PointViewModel(componentModel, nodeBundle);
                case 30013:
                    return new ExtraViewModel(componentModel, nodeBundle);
                // The same id 35034 gives ExtraDataModel in DescViewModelFactory2; here it gives
                // ExtraDataViewModel.
                case 35034:
                    return new ExtraDataViewModel(componentModel, nodeBundle);
                // Unlisted ids produce no model, so the caller receives null rather than a
                // placeholder.
                default:
                    return null;
            }
        }
    }
}
