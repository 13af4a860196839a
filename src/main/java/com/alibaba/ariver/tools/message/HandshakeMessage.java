/*
 * Builds the handshake message that introduces an app session to the other side of the tool
 * channel. The constructor captures device details in PhoneInfo and host-app details in
 * ClientInfo. toJsonObject nests both under "phoneInfo" and "clientInfo", next to the message type
 * and app id. toJsonString turns that tree into text. Both info objects fill their fields at
 * construction, so each serialization reuses the same captured values.
 */
package com.alibaba.ariver.tools.message;

import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.fastjson.JSONObject;

public class HandshakeMessage extends BaseMessage {

    private String appId;

    private PhoneInfo phoneInfo;

    private ClientInfo clientInfo;

    public HandshakeMessage(String appId) {
        super(MessageType.HANDSHAKE);
        this.appId = appId;
        this.phoneInfo = new PhoneInfo();
        this.clientInfo = new ClientInfo();
    }

    public JSONObject toJsonObject(){
        JSONObject result = new JSONObject();
        // Writes whatever BaseMessage's getType returns, which the constructor set from
        // MessageType.HANDSHAKE.
        result.put("messageType", getType());
        result.put("appId", appId);
        result.put("phoneInfo", phoneInfo.toJsonObject());
        result.put("clientInfo", clientInfo.toJsonObject());
        return result;
    }

    /**
     * Rebuilds the JSONObject on every call, so the text always reflects the current field values.
     */
    public String toJsonString(){
        return toJsonObject().toJSONString();
    }

    public static class PhoneInfo {

        private String platform = "Android";

        private String model = Build.MODEL;

        private String deviceId = "1234567890ABCDEFG";//固定占位值

        private String osVersion = android.os.Build.VERSION.RELEASE;

        public JSONObject toJsonObject(){
            // Writes this object's fields one by one, so a field added here must also be put here
            // to appear in the handshake payload.
            JSONObject result = new JSONObject();
            result.put("platform", platform);
            result.put("model", model);
            result.put("deviceId", deviceId);
            result.put("osVersion", osVersion);
            return result;
        }

    }

    public static class ClientInfo {

        /**
         * Runs once for each ClientInfo when it is created, not on each toJsonObject call.
         */
        private String appName = resolveAppName();

        private String clientVersion = RVKernelUtils.getClientVersion();

        public JSONObject toJsonObject(){
            JSONObject result = new JSONObject();
            result.put("appName", appName);
            result.put("clientVersion", clientVersion);
            return result;
        }

        /**
         * Checks the process name by substring, in order, so a name such as
         * "com.taobao.taobao:channel" yields "Taobao". A name matching neither check yields
         * "Unknown".
         */
        private static String resolveAppName(){
            String processName = ProcessUtils.getProcessName();
            String appName;
            if (processName.contains("com.eg.android.AlipayGphone")) {
                appName = "Alipay";
            } else if (processName.contains("com.taobao.taobao")) {
                appName = "Taobao";
            } else {
                appName = "Unknown";
            }
            return appName;
        }

    }

}
