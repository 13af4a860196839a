/*
 * Logs a degraded message with the current call stack, and reads a sampled config switch for rich
 * media; both methods are static and keep no state.
 */
package com.taobao.message.chat.util;

import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.util.MessageLog;

public class DegradeUtil {

    //tag 用于在日志中标记当前消息是被谁降级了
    public static void logDegrade(MessageVO messageVO, String tag, Object... args) {
        try {
            // The new Throwable only captures the call stack, so the log shows which caller
            // degraded the message.
            MessageLog.e("DegradeView", "tag:" + tag + " 消息被降级" + "  message is: messageVO = [" + messageVO + "]" + "called with: " +
                android.util.Log.getStackTraceString(new Throwable()));
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 控制图片，视屏等的开关，此接口线上使用采样率的方式，可改为boolean开关
     */
    public static boolean isOpenRichMedia() {
        return ConfigurableInfoManager.getInstance().isSamplingRate("mpm_data_switch", "richMediaSwitch", 0L);
    }

}
