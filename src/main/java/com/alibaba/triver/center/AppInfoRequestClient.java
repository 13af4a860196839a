package com.alibaba.triver.center;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.request.appinfo.TriverAppModel;
import com.taobao.wopccore.network.MtopResult;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tb.RequestClient;

/**
 * The kit's app-info channel (written from its callers, the app-info centre): asks the server,
 * through the kit's network proxy and waiting for the answer, for the apps the request names (its
 * main app first, then the others, as AppRequestParams lists them), and reads each app's model
 * from the answer's result list. A failed or empty answer gives none.
 */
public class AppInfoRequestClient extends RequestClient implements AppInfoClient {

    @Override
    public List<TriverAppModel> requestAppInfo(final AppRequestParams appRequestParams) {
        RequestParams request = new RequestParams() {
            @Override
            public Map<String, Object> toMap() {
                return Collections.<String, Object>singletonMap("requests", appRequestParams.getRequests().toJSONString());
            }
        };
        request.api = "mtop.taobao.miniapp.appinfo.get";
        request.version = "1.0";
        MtopResult result = request(request);
        JSONObject reply = result.success ? JSON.parseObject((String) result.data) : null;
        JSONObject data = reply == null ? null : reply.getJSONObject("data");
        JSONArray models = data == null ? null : data.getJSONArray("result");
        return models == null ? null : models.toJavaList(TriverAppModel.class);
    }

    @Override
    public Object decodeBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public Object decodeBytesOrEmpty(byte[] bytes) {
        return decodeBytes(bytes);
    }
}
