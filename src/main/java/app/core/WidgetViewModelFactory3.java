/*
 * Converts an Ultron component and node context into a bottom-bar widget view model, chosen by the
 * type that ComponentTypeResolver returns. "ihome_bottom_bar_fav" gives a BottomBarFavViewModel
 * and "bottom_bar_icon" gives a BottomBarIconViewModel, both built from the component and the node
 * context. A null component, an empty type or any other type gives null. convert only delegates to
 * buildWidgetViewModel, which checks the static $ipChange field first.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.trade.detail.bottombar.BottomBarFavViewModel;
import com.taobao.homeai.trade.detail.bottombar.BottomBarIconViewModel;

public class WidgetViewModelFactory3 implements RecommendNodeConverter {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = WidgetViewModelFactory3.class.getSimpleName();

    @Override
    public com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel convert(IDMComponent component, com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel) {
        // Delegates without a dispatch check of its own, since buildWidgetViewModel has it; the
        // BaseComponent2 result is returned as a ComponentViewModel.
        return buildWidgetViewModel(component, nodeModel);
    }

    public BaseComponent2 buildWidgetViewModel(IDMComponent component, com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseComponent2) ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bfm;", new Object[]{this, component, nodeModel});
        } else if (component == null) {
            return null;
        } else {
            String resolveType = ComponentTypeResolver.resolveType(component);
            String message = "可自定义生成WidgetViewModel ： " + resolveType;
            // Null or empty types stop here, before the string switch, which would throw on null.
            if (TextUtils.isEmpty(resolveType)) {
                return null;
            }
            // 65535 is (char)-1, the no-match marker that the switch leaves in place for unknown
            // types.
            char c = 65535;
            switch (resolveType) {
                case "ihome_bottom_bar_fav":
                    c = 0;
                    break;
                case "bottom_bar_icon":
                    c = 1;
                    break;
                default:
                    break;
            }
            if (c != 0) {
                // Marker 0 has already been handled by this point, so marker 1 gives the icon
                // model and the no-match marker gives null.
                return c != 1 ? null : new BottomBarIconViewModel(component, nodeModel);
            }
            return new BottomBarFavViewModel(component, nodeModel);
        }
    }
}
