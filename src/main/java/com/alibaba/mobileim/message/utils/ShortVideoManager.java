/*
 * Decides lazily, on the first call, whether short video is available, then caches the answer in
 * public static flags. Apps whose id is in a fixed set enable it directly; any other app enables
 * it only if the recording activity class can be loaded.
 */
package com.alibaba.mobileim.message.utils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.HashSet;

/**
 *
 * 短视频支持
 */
public class ShortVideoManager {

    private static String TAG = "ShortVideoManager";
    public static boolean sShortVideoEnable = false;
    /**
     * Once true, later calls return the cached flag without rechecking; resetting it to false
     * forces a new check.
     */
    public static boolean isInited = false;
    /**
     * 直接启用短视频的应用ID
     */
    public static final HashSet<Integer> HAVE_SHORT_VIDEO_APPS = new HashSet<Integer>() {{
        add(8);
        add(1);
        add(3);
    }};

    public static boolean isShortVideoEnabled() {
        if (!isInited) {
            try {
                if (HAVE_SHORT_VIDEO_APPS.contains(SysUtil.getAppId())) {
                    sShortVideoEnable = true;
                } else {
                    //其它应用中，存在录制界面时才启用
                    Class.forName("com.im.IMRecordVideoActivity");
                    sShortVideoEnable = true;
                }
            } catch (Throwable e) {
                WxLog.i(TAG, "IMRecordVideoActivity not found e=" + e.getMessage());
                sShortVideoEnable = false;
            }
            isInited = true;
        }
        return sShortVideoEnable;
    }
}
