/*
 * Builds a routing key "class.method" from the "class" and "method" fields of the request's first
 * parameter object, and marks the request as a JSBridge call.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.common.ApiType;

/**
 * <H1>解析 JSBridge 的类名和方法名</H1>
 * <br>
 * 
 */
public class JsBridgeMethodResolver implements Serializer {
    @Override
    public String getKey(Object request) {
        return resolve((WeexRequest)request);
    }

    /**
     * <H1>从第一个参数中得到 "class.method"</H1>
     * <br>
     *
     * @param req 请求
     * @return "class.method"
     */
    public String resolve(WeexRequest req) {
        if (null == req 
            || null == req.params) {
            return null;
        }

        JSONObject firstParam = req.params.getJSONObject(0);
        if (null == firstParam) {
            return null;
        }

        String pkg = firstParam.getString("class");
        String method = firstParam.getString("method");
        // The request is tagged only when a first parameter object exists, even if its fields turn
        // out to be missing.
        req.apiType = ApiType.JSBRIDGE;
        
        // A missing field is concatenated as the text "null", so a request with only class "Foo"
        // yields "Foo.null".
        return pkg + "." + method;
    }

    @Override
    public void handle(Object obj) {}
}
