/*
 * Maps a component model to a business view model. create delegates to createBiz, which turns the
 * model's type string into a numeric id through ComponentTypes.getTypeId and picks a constructor
 * by that id. Each constructor receives both the model and the node bundle. A null input, an empty
 * type or an id without a case gives null.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ComponentBizFactory implements BizViewModelFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public BaseViewModel create(ComponentModel model, NodeBundle viewContext) {
        return createBiz(model, viewContext);
    }

    public BaseViewModel createBiz(ComponentModel model, NodeBundle viewContext) {
        // When the static $ipChange hook is set, the whole call goes to it and its result is
        // returned unchanged.
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseViewModel) change.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Ltb/biz;",
                    new Object[]{this, model, viewContext});
        }
        // Both arguments must be non-null and the type non-empty, because every constructor below
        // takes both; otherwise control falls through to null.
        if (model != null && viewContext != null && !TextUtils.isEmpty(model.type)) {

            int id = ComponentTypes.getTypeId(model.type);
            // For example, a type that getTypeId maps to 21009 yields a BottomBarViewModel; case
            // order does not matter here, since 21009 is listed before 21008.
            switch (id) {
                case 21002:
                    return new NavBarModel2(model, viewContext);
                case 21003:
                    return new BarTitleModel(model, viewContext);
                case 21004:
                    return new BarSlotModel(model, viewContext);

                case 21005:
                    return new ShopOwnerViewModel(model, viewContext);

                case 21006:
                    return new BarViewModel(model, viewContext);
                case 21009:
                    return new BottomBarViewModel(model, viewContext);
                case 21008:
                    return new BonusPacViewModel(model, viewContext);
                case 21010:
                    return new PopupViewModel(model, viewContext);
                case 30020:
                    return new ShippingPayViewModel(model, viewContext);
                case 35034:
                    return new BackViewModel(model, viewContext);
            }

        }

        // Reached for bad input or for any id without a case, so callers must handle null.
        return null;
    }
}
