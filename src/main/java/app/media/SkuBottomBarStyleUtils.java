/*
 * Maps a bottom-bar style value to its style-name string. The buy-plus-add-to-cart style is used
 * for null and for any constant without its own case.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;

public class SkuBottomBarStyleUtils {
    public static transient volatile IpChange $ipChange = null;
    private static final String BOTOMBAR_ADDCARTONLY = "bottombar_style_addcartonly";
    private static final String BOTOMBAR_BUYADDCART = "bottombar_style_buyaddcart";
    private static final String BOTOMBAR_BUYONLY = "bottombar_style_buyonly";
    private static final String BOTOMBAR_CONFIRM = "bottombar_style_confirm";
    private static final String BOTOMBAR_CONFIRM_ADDCART = "bottombar_style_confirm_addcart";
    private static final String BOTOMBAR_CONFIRM_BUY = "bottombar_style_confirm_buy";
    private static final String BOTOMBAR_CONFIRM_SAVE = "bottombar_style_confirm_save";

    public static String getBottomBarStyle(SkuBottomBarStyleDTO skuBottomBarStyleDTO) {
        IpChange ipChange = $ipChange;
        // With $ipChange set, the argument goes to ipc$dispatch, and its String result replaces
        // the mapping below.
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/event/params/SkuBottomBarStyleDTO;)Ljava/lang/String;", new Object[]{skuBottomBarStyleDTO});
        } else if (skuBottomBarStyleDTO == null) {
            return BOTOMBAR_BUYADDCART;
        } else {
            switch (skuBottomBarStyleDTO) {
                case ADD_CART_ONLY:
                    return BOTOMBAR_ADDCARTONLY;
                case BUY_ONLY:
                    return BOTOMBAR_BUYONLY;
                case CONFIRM:
                    return BOTOMBAR_CONFIRM;
                case CONFIRM_ADD_CART:
                    return BOTOMBAR_CONFIRM_ADDCART;
                case CONFIRM_BUY:
                // DONATE has no style string of its own and shares the confirm-buy one.
                case DONATE:
                    return BOTOMBAR_CONFIRM_BUY;
                case SAVE:
                    return BOTOMBAR_CONFIRM_SAVE;
                // Constants without a case of their own get the same style as a null argument.
                default:
                    return BOTOMBAR_BUYADDCART;
            }
        }
    }
}
