/*
 * Maps a popup gravity and a direction flag to a slide animation resource for the picker popup.
 * When the static $ipChange hook is set, the call goes to the hook instead.
 */
package app.core;

import android.view.Gravity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class AnimationResolver {
    public static transient volatile IpChange $ipChange;
    public static int getAnimationRes(int gravity, boolean in) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(IZ)I", new Object[]{new Integer(gravity), new Boolean(in)})).intValue();
        }
        // Only bottom gravity has resources. With in true it gives the slide-in resource,
        // otherwise the slide-out one, and every other gravity returns -1.
        switch (gravity) {
            case Gravity.BOTTOM /*80*/:
                if (in) {
                    return R.anim.pickerview_slide_in_bottom;
                }
                return R.anim.pickerview_slide_out_bottom;
            default:
                return -1;
        }
    }
}
