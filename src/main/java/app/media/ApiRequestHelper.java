package app.media;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request of the community's shared interaction API: the business's code and its
 * parameters as one JSON string.
 */
public class ApiRequestHelper {

    public static final String API_NAME = "mtop.taobao.social.interaction.operate";

    public static HashMap<String, String> buildParams(String msCode, Map params) {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("msCode", msCode);
        request.put("params", JSON.toJSONString(params));
        return request;
    }
}
