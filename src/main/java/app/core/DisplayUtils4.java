package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.taobao.tao.Globals;

import tb.GlobalContext;

/**
 * The detail and SKU pages' common values: the screen's metrics, the spacings in pixels, the
 * application's context, resources and ttid, and its toast.
 */
public class DisplayUtils4 {

    public static final float screen_density;
    public static final int screen_width;
    public static final int screen_height;

    public static final int SIZE_2;
    public static final int SIZE_4;
    public static final int SIZE_8;
    public static final int SIZE_10;
    public static final int SIZE_12;
    public static final int SIZE_16;
    public static final int SIZE_18;
    public static final int SIZE_20;

    static {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screen_density = metrics.density;
        screen_width = metrics.widthPixels;
        screen_height = metrics.heightPixels;
        SIZE_2 = dp2px(2);
        SIZE_4 = dp2px(4);
        SIZE_8 = dp2px(8);
        SIZE_10 = dp2px(10);
        SIZE_12 = dp2px(12);
        SIZE_16 = dp2px(16);
        SIZE_18 = dp2px(18);
        SIZE_20 = dp2px(20);
    }

    public static Context getContext() {
        return Globals.getApplication();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getTtid() {
        return GlobalContext.getTtid();
    }

    /** dp in pixels on this screen, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public static void showToast(String text) {
        ToastUtil.showToast(getContext(), text);
    }

    public static void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    private static final LoginState LOGIN_STATE = new LoginState();

    /** Whether the detail page has handled the buyer's login before its SKU panel opens. */
    public static LoginState getLoginState() {
        return LOGIN_STATE;
    }

    public static class LoginState {
        private boolean loginHandled;

        public boolean isLoginHandled() {
            return loginHandled;
        }

        public void setLoginHandled(boolean loginHandled) {
            this.loginHandled = loginHandled;
        }
    }

    /** Decides whether a purchase may go on (the SKU screen asks it before buying). */
    public interface BuyChecker {
        boolean isAllowed();
    }

    /** The purchase check the host set; no file sets one, so there is none and a purchase goes on. */
    public static BuyChecker getBuyChecker() {
        return null;
    }
}
