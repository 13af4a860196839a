/*
 * Maps an action-type code to a localized prompt string from the given Resources. Codes 0 to 3
 * each pick one string resource, and any other code returns an empty string without reading
 * Resources.
 */
package com.taobao.taopai.business.record;

import android.content.res.Resources;

import com.taobao.homeai.R;

public class ActionTipResolver {
    public static String getActionTip(Resources resources, int actionType) {
        final int resourceId;
        switch (actionType) {
            case 0:
                resourceId = R.string.tp_action_tip_open_mouse;
                break;
            case 1:
                resourceId = R.string.tp_action_tip_eye_brow;
                break;
            case 2:
                resourceId = R.string.tp_action_tip_blink;
                break;
            case 3:
                resourceId = R.string.tp_action_tip_nod_head;
                break;
            default:
                return "";
        }
        return resources.getString(resourceId);
    }
}
