package app.media;

import android.text.TextUtils;

import com.taobao.wopccore.common.ApiType;

/**
 * <H1>解析 JSBridge 名称</H1>
 * <br>
 * 
 */
public class JsBridgeResolver implements Serializer {
    @Override
    public String getKey(Object request) {
        return resolve((WeexRequest)request);
    }

    /**
     * <H1>取第一个参数作为 JSBridge 名称</H1>
     * <br>
     *
     * @param req 请求
     * @return 第一个参数, 为空时返回 null
     */
    public String resolve(WeexRequest req) {
        if (null == req || null == req.params) {
            return null;
        }

        // An empty bridge name returns null before apiType is set, so the request is only marked
        // as JSBridge when a name exists.
        String bridge = req.params.getString(0);
        if (TextUtils.isEmpty(bridge)) {
            return null;
        }
        
        req.apiType = ApiType.JSBRIDGE;
        
        return bridge;
    }

    @Override
    public void handle(Object obj) {}
}
