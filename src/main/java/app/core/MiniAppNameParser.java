/*
 * Turns the raw bytes of a config response into a mini-app name. The ConfigRequest base is built
 * from a RelativeNotifyRequest and a String callback; success bytes go through parseName and
 * failure bytes through parseFailure.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class MiniAppNameParser extends ConfigRequest {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object configSuccessResponse(byte[] bytes) {
        return parseName(bytes);
    }

    @Override
    public Object configFailureResponse(byte[] bytes) {
        return parseFailure(bytes);
    }

    public MiniAppNameParser(RelativeNotifyRequest request, ResultCallback<String, String> callback) {
        super(request, callback);
    }

    public String parseName(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{this, bytes});
        }

        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String responseData = new String(bytes);
        // Bytes are decoded with the platform default charset; for
        // {"data":{"result":{"name":"X"}}} the method returns "X", and a missing or empty data or
        // result object gives null.
        JSONObject data = JSON.parseObject(responseData).getJSONObject("data");
        if (data != null && !data.isEmpty()) {
            JSONObject result = data.getJSONObject("result");
            if (result != null && !result.isEmpty()) {
                return result.getString("name");
            }
        }
        return null;
    }

    public String parseFailure(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.([B)Ljava/lang/String;", new Object[]{this, bytes});
        }
        // Failure bodies are never read; this always returns null.
        return null;
    }
}
