/*
 * Chooses the bottom-bar view holder for a component view model. The component's type string
 * decides it: one type gets an IconBottomBar and another a FavBottomBar, both built with the given
 * activity.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.homeai.trade.detail.bottombar.FavBottomBar;
import com.taobao.homeai.trade.detail.bottombar.IconBottomBar;

public class BottomBarFactory implements ModuleHolderFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public BaseViewHolder<? extends ComponentViewModel> createHolder(Activity activity, ComponentViewModel model) {
        // When a $ipChange object is installed, the whole call goes to its ipc$dispatch with this
        // and both arguments, and its result is returned instead of running the body below.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseViewHolder) change.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bzl;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;",
                    new Object[]{this, activity, model});
        }
        // A null activity or null model gives no holder. So does any type besides the two cases
        // below; for example, an unrecognised type reaches default and returns null.
        if (activity == null || model == null) { return null; }
        final String type = ComponentUtils.getComponentType(model.component);
        switch (type) {
            case "bottom_bar_icon":
                return new IconBottomBar(activity);
            case "ihome_bottom_bar_fav":
                return new FavBottomBar(activity);
            default:
                return null;
        }
    }

}
