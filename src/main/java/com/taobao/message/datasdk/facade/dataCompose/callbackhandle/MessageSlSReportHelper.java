package com.taobao.message.datasdk.facade.dataCompose.callbackhandle;

import com.taobao.message.kit.util.MessageLog;

/**
 * Reports failures of the message channel's login to the error log.
 */
public class MessageSlSReportHelper {
    private static final String TAG = "MessageSlSReport";

    public static void loginSlsReport(String code, String reason, String step) {
        MessageLog.e(TAG, step + " failed: " + code + " " + reason);
    }
}
