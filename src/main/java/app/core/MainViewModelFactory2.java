/*
 * Turns one template component of the main display area into its view model. The component's key
 * string is mapped to a numeric id by ComponentTypes.getTypeId, and a switch on that id constructs
 * the matching class from the component plus the shared NodeBundle. A null component, an empty
 * key, or an id with no case all yield null, so callers must treat null as "no view model for this
 * component". When the static $ipChange hook is set, it replaces the whole method body.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.structure.DetailSwitch;
import com.taobao.android.detail.sdk.vmodel.main.Component30003ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.Component30013ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.Component46003ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.EvaluateViewModel;
import com.taobao.android.detail.sdk.vmodel.main.FetchCouponViewModel;
import com.taobao.android.detail.sdk.vmodel.main.HistoryLowestPriceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.HotShopViewModel;
import com.taobao.android.detail.sdk.vmodel.main.IconV3ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.IconsViewModel;
import com.taobao.android.detail.sdk.vmodel.main.InnerCouponViewModel;
import com.taobao.android.detail.sdk.vmodel.main.KoubeiViewModel;
import com.taobao.android.detail.sdk.vmodel.main.MainPicViewModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.MultiMediaModel;
import com.taobao.android.detail.sdk.vmodel.main.MultiMediaViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PicViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PricePromotionViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PriceV3ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PriceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.PromotionViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RateSampleViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RateViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RightsV3ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RightsViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SkuBarViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SmallShopViewModel;
import com.taobao.android.detail.sdk.vmodel.main.SubscribeViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TitleViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown11ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown1ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown2ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown3ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown5ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown6ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown8ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDown9ViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UpDownCouponViewModel;
import com.taobao.android.detail.sdk.vmodel.main.ZhongRenTuanViewModel;

/**
 * 主展示区的视图模型工厂
 */
public class MainViewModelFactory2 implements MainViewModelFactory {
    /**
     * Static hook shared by all instances. When non-null, create forwards its arguments to it
     * through ipc$dispatch and returns that result instead of running the switch. Because the
     * field is volatile, a value set from another thread is seen on the next call.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public MainViewModel create(ComponentModel component, NodeBundle nodeBundle) {
        // The field is read once into a local, so the null check and the dispatch use the same
        // object even if another thread changes the field in between. The hook receives the
        // descriptor string plus the array {this, component, nodeBundle}.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MainViewModel)ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;", new Object[]{this, component, nodeBundle});
        }
        // Guards the dereference of component.key below; returning null lets callers skip a
        // missing component instead of failing.
        if (null == component) {
            return null;
        }
        final String typeName = component.key;
        // TextUtils.isEmpty treats null and "" alike, so neither kind of key reaches
        // ComponentTypes.getTypeId.
        if (TextUtils.isEmpty(typeName)) {
            return null;
        }
        // Stays null when no case matches, which is the factory's only signal for an unsupported
        // component type.
        MainViewModel viewModel = null;
        // Dispatch goes by the numeric id, not the key, so any two keys that map to the same id
        // build the same class. Every case ends in break with no fall-through, so each listed id
        // maps to exactly one view model class.
        switch (ComponentTypes.getTypeId(typeName)) {
            case 20001: {
                viewModel = new NaviBarViewModel(component, nodeBundle);
                break;
            }
            case 30001: {
                // This is the only case whose class depends on runtime state.
                // DetailSwitch.multiMediaEnabled is read on every call: true gives
                // MultiMediaModel, false gives MainPicViewModel. Flipping the switch changes the
                // type only for view models created afterwards.
                viewModel = DetailSwitch.multiMediaEnabled ? new MultiMediaModel(component, nodeBundle) : new MainPicViewModel(component, nodeBundle);
                break;
            }
            case 30002: {
                viewModel = new TitleViewModel(component, nodeBundle);
                break;
            }
            case 30003: {
                viewModel = new Component30003ViewModel(component, nodeBundle);
                break;
            }
            case 30004: {
                // Like 30008, 30011, 30012, 30014 and 30015, this id has a content rule in
                // NodeContentChecker. The factory itself builds the view model without inspecting
                // nodeBundle, so any such filtering must happen before create is called.
                viewModel = new PriceViewModel(component, nodeBundle);
                break;
            }
            case 30005: {
                viewModel = new PricePromotionViewModel(component, nodeBundle);
                break;
            }
            case 30007: {
                viewModel = new FetchCouponViewModel(component, nodeBundle);
                break;
            }
            case 30008: {
                viewModel = new RightsViewModel(component, nodeBundle);
                break;
            }
            case 30011: {
                viewModel = new PromotionViewModel(component, nodeBundle);
                break;
            }
            case 30012: {
                // Two separate SKU ids exist: 30012 builds SkuBarViewModel here, while 30045 below
                // builds SkuViewModel.
                viewModel = new SkuBarViewModel(component, nodeBundle);
                break;
            }
            case 30013: {
                viewModel = new Component30013ViewModel(component, nodeBundle);
                break;
            }
            case 30014: {
                viewModel = new RateViewModel(component, nodeBundle);
                break;
            }
            case 30015: {
                viewModel = new RateSampleViewModel(component, nodeBundle);
                break;
            }
            case 30017: {
                viewModel = new SmallShopViewModel(component, nodeBundle);
                break;
            }
            case 30018: {
                viewModel = new PicViewModel(component, nodeBundle);
                break;
            }
            case 30020: {
                viewModel = new PriceV3ViewModel(component, nodeBundle);
                break;
            }
            case 30027: {
                viewModel = new KoubeiViewModel(component, nodeBundle);
                break;
            }
            case 30029: {
                viewModel = new IconV3ViewModel(component, nodeBundle);
                break;
            }
            case 30030: {
                viewModel = new RightsV3ViewModel(component, nodeBundle);
                break;
            }
            case 30031: {
                viewModel = new UpDown8ViewModel(component, nodeBundle);
                break;
            }
            case 30034: {
                // Unlike 30001, this id always builds MultiMediaViewModel, regardless of
                // DetailSwitch.multiMediaEnabled.
                viewModel = new MultiMediaViewModel(component, nodeBundle);
                break;
            }
            case 30035: {
                viewModel = new IconsViewModel(component, nodeBundle);
                break;
            }
            case 30037: {
                viewModel = new ZhongRenTuanViewModel(component, nodeBundle);
                break;
            }
            case 30038: {
                viewModel = new HotShopViewModel(component, nodeBundle);
                break;
            }
            case 30044: {
                viewModel = new InnerCouponViewModel(component, nodeBundle);
                break;
            }
            case 30045: {
                viewModel = new SkuViewModel(component, nodeBundle);
                break;
            }
            case 30046: {
                viewModel = new VapViewModel(component, nodeBundle);
                break;
            }
            case 30047: {
                viewModel = new UpDownCouponViewModel(component, nodeBundle);
                break;
            }
            case 34002: {
                viewModel = new HistoryLowestPriceViewModel(component, nodeBundle);
                break;
            }
            case 35034: {
                viewModel = new EvaluateViewModel(component, nodeBundle);
                break;
            }
            case 40002: {
                viewModel = new UpDown6ViewModel(component, nodeBundle);
                break;
            }
            case 41001: {
                viewModel = new UpDown3ViewModel(component, nodeBundle);
                break;
            }
            case 41002: {
                viewModel = new UpDown2ViewModel(component, nodeBundle);
                break;
            }
            case 41003: {
                viewModel = new UpDown1ViewModel(component, nodeBundle);
                break;
            }
            case 46001: {
                viewModel = new UpDown5ViewModel(component, nodeBundle);
                break;
            }
            case 46002: {
                viewModel = new UpDown9ViewModel(component, nodeBundle);
                break;
            }
            case 46003: {
                viewModel = new Component46003ViewModel(component, nodeBundle);
                break;
            }
            case 47001: {
                viewModel = new UpDown11ViewModel(component, nodeBundle);
                break;
            }
            case 80001: {
                viewModel = new SubscribeViewModel(component, nodeBundle);
                break;
            }
            // Any id without a case lands here and leaves viewModel null; widget ids such as 20003
            // are handled only by WidgetViewModelFactory2.
            default: {
                break;
            }
        }
        // May be null. Note that nodeBundle is never null-checked in this method, so a null bundle
        // is passed unchanged to whichever constructor was chosen.
        return viewModel;
    }
}
