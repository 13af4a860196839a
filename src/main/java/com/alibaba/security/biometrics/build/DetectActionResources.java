/*
 * Maps a liveness action type to its prompt text and its guide animation drawable. Both lookups
 * turn the type's ordinal into a case number through the table in DetectTypeSwitchMap and switch
 * on that number. A null type, or a type whose case is not listed, gives an empty string or -1.
 * Each action and its matching still variant share the same resources.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.taobao.homeai.R;

/**
 * 此类实现功能 ：根据当前动作获取不同的UI文字和不同的动画资源
 */
public class DetectActionResources {

    /**
     * 获取动作说明文字
     *
     * @param view       用于读取资源的View
     * @param detectType 动作检测类型
     * @return 说明文字
     */
    public static String getActionText(View view, ABDetectType detectType) {
        String actionText = "";
        if (detectType != null) {
            // Case numbers come from DetectTypeSwitchMap: 1–2 blink, 3–4 mouth, 5–6 pitch up, 7
            // pitch down, 8 yaw right, 9 yaw left, 10–11 either yaw. NONE maps to 12, has no case
            // here and keeps the empty text.
            switch (DetectTypeSwitchMap.$SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[detectType.ordinal()]) {
                case 1:
                case 2:
                    actionText = view.getResources().getString(R.string.face_detect_action_blink);
                    break;
                case 3:
                case 4:
                    actionText = view.getResources().getString(R.string.face_detect_action_mounth);
                    break;
                case 5:
                case 6:
                    actionText = view.getResources().getString(R.string.face_detect_action_raise_head);
                    break;
                case 7:
                    actionText = view.getResources().getString(R.string.face_detect_action_pitch_down_head);
                    break;
                case 8:
                    actionText = view.getResources().getString(R.string.face_detect_action_turn_right);
                    break;
                case 9:
                    actionText = view.getResources().getString(R.string.face_detect_action_turn_left);
                    break;
                case 10:
                case 11:
                    actionText = view.getResources().getString(R.string.face_detect_action_turn_right_or_left);
                    break;
            }
        }
        return actionText;
    }


    /**
     * 获取动作说明图片
     *
     * @param detectType 动作检测类型
     * @return 说明图片
     */
    public static int getActionIconRes(ABDetectType detectType) {
        if (detectType != null) {
            // Head pitch cases 5–7 share one animation and yaw cases 8–11 share another, even
            // though their texts differ. NONE (12) and unmapped zeros reach the -1 return.
            switch (DetectTypeSwitchMap.$SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[detectType.ordinal()]) {
                case 1:
                case 2:
                    return R.drawable.rp_face_guide_blink_anim;
                case 3:
                case 4:
                    return R.drawable.rp_face_guide_mouth_anim;
                case 5:
                case 6:
                case 7:
                    return R.drawable.rp_face_guide_pitch_anim;
                case 8:
                case 9:
                case 10:
                case 11:
                    return R.drawable.rp_face_guide_yaw_anim;
            }
        }
        return -1;
    }
}
