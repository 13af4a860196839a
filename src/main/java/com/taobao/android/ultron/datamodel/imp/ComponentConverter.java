package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.media.ComponentConverterApi;

/**
 * Writes a data model back as a request sends it: the data of the components the linkage's
 * "request" names (or of the one changed component), with the linkage's common part and
 * signature, and the operator (the changed component's key).
 */
public class ComponentConverter implements ComponentConverterApi {

    @Override
    public JSONObject convert(DataModel model) {
        return convert(model, null);
    }

    @Override
    public JSONObject convert(DataModel model, IDMComponent component) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        if (component != null) {
            data.put(component.getKey(), component.getData());
            result.put("operator", component.getKey());
        } else {
            JSONArray request = model.getRequest();
            for (int i = 0; request != null && i < request.size(); i++) {
                DMComponent requested = model.getComponentMap().get(request.getString(i));
                if (requested != null) {
                    data.put(requested.getKey(), requested.getData());
                }
            }
        }
        result.put("data", data);
        JSONObject linkage = new JSONObject();
        JSONObject source = model.getRequestData();
        if (source != null) {
            linkage.put("common", source.getJSONObject("common"));
            linkage.put("signature", source.getString("signature"));
        }
        result.put("linkage", linkage);
        return result;
    }
}
