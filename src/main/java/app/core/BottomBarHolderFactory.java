/*
 * Creates bottom-bar view holders for an activity by matching the string from the component's a().
 * "ihome_bottom_bar_fav" gets a BottomBarFavViewHolder and "bottom_bar_icon" gets a
 * BottomBarIconViewHolder. Any other string, a null activity or a null component gets null. When
 * the static $ipChange field holds an IpChange, the call is passed to it.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.detail.bottombar.BottomBarFavViewHolder;
import com.taobao.homeai.trade.detail.bottombar.BottomBarIconViewHolder;

public class BottomBarHolderFactory implements ExtraHolderFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public com.taobao.android.detail.core.detail.kit.view.holder.b<? extends BaseComponent2> createHolder(Activity activity, BaseComponent2 baseComponent2) {
        IpChange ipChange = $ipChange;
        com.taobao.android.detail.core.detail.kit.view.holder.b<? extends BaseComponent2> holder = null;
        if (ipChange instanceof IpChange) {
            return (com.taobao.android.detail.core.detail.kit.view.holder.b) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bfm;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, baseComponent2});
        } else if (activity == null || baseComponent2 == null) {
            return null;
        } else {
            // 65535 is the char value of -1 and acts as the no-match marker. The switch sets 0 or
            // 1 for the two known strings, and the checks below map those codes to holders.
            char c = 65535;
            switch (baseComponent2.a()) {
                case "ihome_bottom_bar_fav":
                    c = 0;
                    break;
                case "bottom_bar_icon":
                    c = 1;
                    break;
                default:
                    break;
            }
            if (c == 0) {
                return new BottomBarFavViewHolder(activity);
            }
            // Any value other than 0 and 1, which means the no-match marker, returns the
            // still-null holder.
            if (c != 1) {
                return holder;
            }
            return new BottomBarIconViewHolder(activity);
        }
    }
}
