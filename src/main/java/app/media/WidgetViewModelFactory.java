/*
 * Builds widget view models. createMainViewModel forwards to createWidgetViewModel, which maps
 * componentModel.key through ModuleTypes.getTypeId and constructs the matching WidgetViewModel
 * from the component and the NodeBundle. A null component, an empty key or an unlisted id gives
 * null, and a set $ipChange hook replaces either method's body.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.TitleMainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.WidgetItemViewModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

public class WidgetViewModelFactory implements WidgetFactory2 {
    /**
     * Static hook; while it is null, both methods run their own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Meets the WidgetFactory2 contract by returning the WidgetViewModel as a MainViewModel; a
     * null result passes through unchanged.
     */
    @Override
    public MainViewModel createMainViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;", new Object[]{this, componentModel, nodeBundle});
        } else {
            return createWidgetViewModel(componentModel, nodeBundle);
        }
    }

    public WidgetViewModel createWidgetViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WidgetViewModel) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/widget/WidgetViewModel;", new Object[]{this, componentModel, nodeBundle});
        } else if (componentModel == null) {
            return null;
        } else {
            String str = componentModel.key;
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            switch (ModuleTypes.getTypeId(str)) {
                // CommonWidgetViewModel and the other unimported widget classes resolve to this
                // package, while 10001 and 48001 build classes from the SDK's vmodel.main package.
                case 20004:
                    return new CommonWidgetViewModel(componentModel, nodeBundle);
                case 10001:
                    return new WidgetItemViewModel(componentModel, nodeBundle);
                case 20003:
                    return new TextWidgetViewModel(componentModel, nodeBundle);
                case 20008:
                    return new CpcWidgetViewModel(componentModel, nodeBundle);
                case 20015:
                    return new ScanWidgetViewModel(componentModel, nodeBundle);
                case 20016:
                    return new LeaseWidgetViewModel(componentModel, nodeBundle);
                case 20018:
                    return new RecommendWidgetViewModel(componentModel, nodeBundle);
                // Ids 20017 and 20020 share one case, so both yield HealthTextWidgetViewModel.
                case 20017:
                case 20020:
                    return new HealthTextWidgetViewModel(componentModel, nodeBundle);
                // TitleMainViewModel comes from the main package yet is returned as a
                // WidgetViewModel, so it is necessarily a WidgetViewModel subtype, like
                // WidgetItemViewModel for 10001.
                case 48001:
                    return new TitleMainViewModel(componentModel, nodeBundle);
                case 20013:
                    return new ItemListWidgetViewModel(componentModel, nodeBundle);
                default:
                    return null;
            }
        }
    }
}
