/*
 * Provides static entry points that pass plain log lines and mtop request/response pairs to
 * ModuleManager. Both do nothing until LookerCore.registered is set, and both swallow any
 * exception so that logging does not break the caller.
 */
package com.taobao.tools.looker.core;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 类说明：供外部调用，用于打印各种各样的log，交由各个解析器进行解析
 */

public class LogHelper {

    //打印普通日志
    public static void printLog(String parserName, String pointName, String message) {
        if (!LookerCore.registered) {
            return;
        }
        try {
            LogBean logBean = new LogBean(parserName, null, pointName, message);
            ModuleManager.getInstance().onLogRecorded(logBean);
        } catch (Exception e) {
        }
    }

    public static void printMtop(MtopRequest request, MtopResponse response) {
        if (!LookerCore.registered) {
            return;
        }
        try {
            ModuleManager.getInstance().onMtopCallback(request, response);
        } catch (Exception e) {
        }
    }
}
