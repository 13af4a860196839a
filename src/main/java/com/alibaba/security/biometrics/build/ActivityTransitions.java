/*
 * Applies a window enter/exit animation pair to an activity according to a TransitionMode by
 * calling overridePendingTransition with one of four directional resource pairs, or (0, 0) for
 * none. Android honours overridePendingTransition only when it is called right after startActivity
 * or finish, so callers must invoke a() at that point.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.transition.TransitionMode;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * activity转场动画
 *
 */
public class ActivityTransitions {

    public static transient volatile IpChange $ipChange;

    /**
     * 转场动画播放（跳转一个Activity）
     *
     * @param activity       有转场动画动画的activity
     * @param transitionMode 转场动画模型枚举 {@link TransitionMode}
     */
    public static void a(Activity activity, TransitionMode transitionMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/security/biometrics/transition/TransitionMode;)V", new Object[]{activity, transitionMode});
        } else if (transitionMode == null) {
            // A null mode plays no animation; passing 0 for both resources turns the default
            // transition off.
            activity.overridePendingTransition(0, 0);
        } else {
            // Branches on the constant's declaration position, so reordering TransitionMode's
            // constants changes which animation each mode gets.
            int ordinal = transitionMode.ordinal();
            if (ordinal == 0) {
                activity.overridePendingTransition(0, 0);
            } else if (ordinal == 1) {
                activity.overridePendingTransition(R.anim.rp_anim_face_right_in, R.anim.rp_anim_face_right_out);
            } else if (ordinal == 2) {
                activity.overridePendingTransition(R.anim.rp_anim_face_left_in, R.anim.rp_anim_face_left_out);
            } else if (ordinal == 3) {
                activity.overridePendingTransition(R.anim.rp_anim_face_bottom_in, R.anim.rp_anim_face_bottom_out);
            } else if (ordinal != 4) {
            } else {
                // Ordinal 4 uses the top pair; any higher ordinal matches no branch and leaves the
                // activity's default transition in place.
                activity.overridePendingTransition(R.anim.rp_anim_face_top_in, R.anim.rp_anim_face_top_out);
            }
        }
    }
}
