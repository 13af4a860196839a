/*
 * Reports monitoring events and alarms, and extracts the data object from network responses. Each
 * commit method builds its payload and sends it through TBS or AppMonitor only when no
 * MonitorService is registered. commitSuccess and commitFail turn key=value strings into one JSON
 * object. responseToString relies on parseResponseData for the data block.
 */
package app.media;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.statistic.TBS;
import com.taobao.wopccore.service.MonitorService;
import com.taobao.wopccore.service.ServiceConfig;

import mtopsdk.mtop.domain.MtopResponse;

public class WopcMonitor {

    /**
     * 获取response data的内容
     * @param response MtopResponse
     * @return  data的JSON字符串
     */
    public static String responseToString(MtopResponse response) {
        // Returns "" for any response without a data object, so callers never receive null.
        JSONObject data = parseResponseData(response);
        if (data == null) {
            return "";
        }
        return data.toJSONString();
    }

    /**
     * 检查请求[API接口]返回的内容
     *
     * @param response
     */
    public static JSONObject parseResponseData(MtopResponse response) {
        if (response == null || response.getBytedata() == null) {
            return null;
        }
        // The bytes are decoded with the platform default charset. An empty body, or a body that
        // parses to null, ends in null.
        String jsonStr = new String(response.getBytedata());
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject result = JSONObject.parseObject(jsonStr);
        if (result == null) {
            return null;
        }
        // Only the data field is returned; a body with no data field yields null.
        JSONObject data = result.getJSONObject("data");
        if (data == null) {
            return null;
        }
        return data;
    }

    /**
     * 当前应用是否可调试
     */
    public static boolean isDebuggable() {
        try {
            // Any failure, such as a missing ServiceConfig or context, reads as not debuggable.
            return (ServiceManager.getService(ServiceConfig.class).getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 提交埋点事件,未注册MonitorService时通过TBS提交
     */
    public static boolean commitEvent(String monitor, String appkey, String host, String... args) {
        // An empty monitor name or no extra args returns false and nothing is sent. Otherwise the
        // result is true whether or not a backend was called.
        if (TextUtils.isEmpty(monitor) || args==null || args.length<=0) {
            return false;
        }
        MonitorService ms = ServiceManager.getService(MonitorService.class);
        if (ms != null) {
            TextUtils.isEmpty(appkey);
            TextUtils.isEmpty(host);
        } else {
            // A null or empty appkey or host is sent as an empty string.
            TBS.Ext.commitEvent(
                    "Page_Wopc",
                    19999,
                    monitor,
                    TextUtils.isEmpty(appkey)? "":appkey,
                    TextUtils.isEmpty(host)? "":host,
                    args
            );
        }
        return true;
    }

    /**
     * 提交成功告警,参数格式为key=value
     */
    public static boolean commitSuccess(String point, String... args) {
        JSONObject extra = new JSONObject();
        if (args != null) {
            for (String arg : args) {
                if (!TextUtils.isEmpty(arg)) {
                    // Splitting with a limit of 2 keeps any later '=' in the value: "url=a=b"
                    // becomes url → "a=b", and "flag" becomes flag → "".
                    String[] argPair = arg.split("=", 2);
                    extra.put(argPair[0], argPair.length > 1 ? argPair[1] : "");
                }
            }
        }
        MonitorService ms = ServiceManager.getService(MonitorService.class);
        if (ms != null) {
            extra.toJSONString();
        } else {
            AppMonitor.Alarm.commitSuccess("wopc", point, extra.toJSONString());
        }
        return true;
    }

    /**
     * 提交失败告警,参数格式为key=value
     */
    public static boolean commitFail(String point, String errorCode, String errorMsg, String... args) {
        JSONObject extra = new JSONObject();
        if (args != null) {
            for (String arg : args) {
                if (!TextUtils.isEmpty(arg)) {
                    String[] argPair = arg.split("=", 2);
                    extra.put(argPair[0], argPair.length > 1 ? argPair[1] : "");
                }
            }
        }
        MonitorService ms = ServiceManager.getService(MonitorService.class);
        if (ms != null) {
            extra.toJSONString();
        } else {
            // errorCode and errorMsg are sent separately from the extra JSON, so the key=value
            // args only describe context.
            AppMonitor.Alarm.commitFail("wopc", point, extra.toJSONString(), errorCode, errorMsg);
        }
        return true;
    }

}
