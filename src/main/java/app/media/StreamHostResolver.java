/*
 * Produces a routing key from the host of the "url" field in the request's first parameter object,
 * and logs the fetched url.
 */
package app.media;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

/**
 * <H1>从流请求参数中解析 Host</H1>
 * <br>
 * 
 */
public class StreamHostResolver implements Serializer {
    @Override
    public String getKey(Object request) {
        return resolve((WeexRequest)request);
    }

    /**
     * <H1>从第一个参数的 url 中得到 host</H1>
     * <br>
     *
     * @param req 请求
     * @return url 的 host
     */
    public String resolve(WeexRequest req) {
        if (null == req || null == req.params) {
            return null;
        }

        JSONObject param = req.params.getJSONObject(0);
        if (null == param) {
            return null;
        }

        String url = param.getString("url");
        if (null == url) {
            return null;
        }
        // Uri.parse does not validate the string. A url with no authority part, such as a relative
        // path, makes getHost return null.
        Uri uri = Uri.parse(url);
        WopcLog.logInfo("[StreamDetector]", "stream fetch url:" + url);
        return uri.getHost();
    }

    @Override
    public void handle(Object obj) {}
}
