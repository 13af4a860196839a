package app.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.taobao.tao.sku.view.base.BaseSkuFragment;

import java.util.ArrayList;

/** The SKU panels over a screen. */
public class SkuDialogHelper {

    /** Records that the SKU panel was opened from the page's SKU bar. */
    public static void showSkuDialog(android.content.Context context) {
        UtTracker3.sendControlHit("Page_Detail", "Sku", null);
    }

    /** Records a tap on a picture of the item's description, under the block's track name and args. */
    public static void onImageClick(android.content.Context context, String trackName, java.util.Map<String, String> trackArgs) {
        if (android.text.TextUtils.isEmpty(trackName)) {
            return;
        }
        UtTracker3.sendControlHit("Page_Detail", trackName, trackArgs);
    }

    /** Hides every SKU panel the screen shows. */
    public static void dismissAll(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (Fragment fragment : new ArrayList<>(fragmentManager.getFragments())) {
            if (fragment instanceof BaseSkuFragment) {
                ((BaseSkuFragment) fragment).hideAsDialog(fragmentManager);
            }
        }
    }
}
