/*
 * Builds a BizErrorModule with content-type aggregation, an alarm channel, a JSON body, the app
 * version, the calling thread and the page, then sends it through BizErrorReporter. isIgnoredError
 * checks a type against a fixed list; reportError does not consult it, so callers filter first.
 */
package app.media;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;

import java.util.HashMap;

public class ErrorReporter2 {

    /** 忽略的错误码 */
    private static final String[] ignoredErrorCodes = new String[]{"ihome_launch_error", "IHome_Login_Session_Invalid", "10500", "20051", "no_Fragment"};

    public static void reportError(Context context, String type, String content, HashMap<String, String> extras, String page) {
        BizErrorModule bizErrorModule = new BizErrorModule();
        //error类型
        bizErrorModule.b = AggregationType.CONTENT;
        //业务线名称
        bizErrorModule.a = AppConfig.TPHOME ? "TPHOME_ERROR_ALARM" : "IHOME_ERROR_ALARM";
        HashMap<String, String> feedbackMap = new HashMap<>();
        feedbackMap.put("code", type);
        feedbackMap.put("message", content);

        // For type "x" and content "y" the body becomes {"code":"x","message":"y"}; a null content
        // is placed in the map as is.
        JSONObject feedback = new JSONObject();
        feedback.putAll(feedbackMap);

        //error内容，建议结构化格式，比如放入json信息
        bizErrorModule.d = feedback.toJSONString();
        //错误的类型
        bizErrorModule.c = type;
        bizErrorModule.e = AppPackageInfo.getAppVersion();
        //错误相关的线程
        bizErrorModule.l = Thread.currentThread();
        bizErrorModule.k = null;
        bizErrorModule.f = page;

        BizErrorReporter.getInstance().send(context, bizErrorModule);
    }

    public static boolean isIgnoredError(String type) {
        // Exact, case-sensitive match; a null type matches nothing and returns false.
        for (String errorCode : ignoredErrorCodes) {
            if (errorCode.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
