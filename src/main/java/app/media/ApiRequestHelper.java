package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request of the community's service gateway, as TacRequestBuilder does for cached
 * pages: the service's code under "msCodes" and its parameters as one JSON text under "params".
 */
public class ApiRequestHelper {

    public static final String API_NAME = "mtop.tmall.tac.gateway.execute";

    public static HashMap<String, String> buildParams(String msCode, Map params) {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("msCodes", msCode);
        request.put("params", MapJsonConverter.toJson(params));
        return request;
    }
}
