/*
 * Gathers the shared keys, message codes and fixed strings used by the detail screen, plus an enum
 * with two resize modes; everything is static, so callers read the values directly without making
 * an instance.
 */
package com.taobao.android.detail.core.detail.model.constant;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DetailConstants {
    public static transient volatile IpChange $ipChange;

    public static final String ID = "id";
    public static final String IN_PARAM_FORCE_WEBVIEW_ITEMID = "ItemIdForceH5";
    public static final String KEY_ENABLE_ORIENTATION = "enable_orientation";
    /**
     * The three message codes are consecutive (256, 257, 258) and distinct, so one handler can
     * tell them apart by value.
     */
    public static final int MSG_NETWORK_UNAVAILABLE = 256;
    public static final int MSG_RESIZE_NAV_BAR = 257;
    public static final int MSG_UPDATE_ACTION_BAR_TRANSPARENCY = 258;
    public static final String MYBROWSERURL = "myBrowserUrl";
    public static final String TAG = "DetailCoreActivity";
    public static final String TAO_DETAIL = "taobao_detail";
    public static final String V_POP_VIDEO_ARG1 = "Page_Detail_Show_PlayPage";
    public static final String V_POP_VIDEO_SPM = "a2141.7631564.5634305";
    /**
     * Not final, so it can be reassigned after the static block sets it.
     */
    public static int defaultValue;

    public enum ResizeBarArg {
        FULL_MODE,
        HEAD_MODE;

        public static transient volatile IpChange $ipChange;

        /**
         * Always throws; a null s fails earlier with a NullPointerException from hashCode().
         */
        public static Object ipc$super(ResizeBarArg arg, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/detail/core/detail/model/constant/DetailConstants$ResizeBarArg"));
        }
    }
    static{
        // Runs once when the class is loaded.
        defaultValue = 44;
    }

    public DetailConstants() {
    }
}
