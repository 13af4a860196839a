/*
 * Handles MTOP calls coming through the bridge by parsing the methodParam JSON into an
 * MtopRequestModel. serialize uses the model to key the call by its mtop api name; persist adds
 * official-app and authorization data and writes the model back as JSON. The two methods parse
 * methodParam on their own and share no state.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.manager.WopcMtopManager;
import com.taobao.wopccore.wopcsdk.h5.WopcContext;

/**
 * MTOP 桥接执行器。
 */
public class MtopBridgeExecutor implements ValueSerializer<WopcContext> {
    public static transient volatile IpChange $ipChange;

    /**
     * 补充 officialApp 与授权参数，并回写 methodParam
     */
    @Override
    public void persist(WopcContext wopcContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/wopccore/wopcsdk/h5/b;)V", new Object[]{this, wopcContext});
            return;
        }
        if (wopcContext == null) {
            return;
        }
        // Calls without apiName or methodName are left untouched, matching serialize, which
        // returns null for them.
        if (TextUtils.isEmpty(wopcContext.params.apiName) || TextUtils.isEmpty(wopcContext.params.methodName)) {
            return;
        }
        WopcMtopManager.MtopRequestModel model = JSON.parseObject(wopcContext.params.methodParam, WopcMtopManager.MtopRequestModel.class);
        if (model == null) {
            return;
        }
        // Only a true officialApp is copied; a false context flag leaves whatever the page sent in
        // the model.
        if (wopcContext.officialApp) {
            model.officialApp = true;
        }
        // With needAuth, any auth object the page sent is replaced by one holding the app key,
        // showUI true and the page domain nested under authParams; if building it fails, the error
        // is logged and the model keeps its previous auth.
        if (wopcContext.needAuth) {
            try {
                JSONObject authoParams = new JSONObject();
                authoParams.put("openAppKey", (Object) wopcContext.getAppKey());
                authoParams.put("showUI", (Object) true);
                JSONObject authParam = new JSONObject();
                authParam.put("domain", (Object) wopcContext.getDomain());
                authoParams.put("authParams", (Object) authParam);
                model.auth = authoParams;
            } catch (Exception e) {
                WopcLogger.error("[MtopDetector]", "mtop request api:" + model.api, e);
            }
        }
        // Reached only when parsing succeeded, so an unparsable methodParam is left as the page
        // sent it.
        wopcContext.params.methodParam = JSON.toJSONString(model);
    }

    /**
     * 以 methodParam 中的 mtop api 名作为 key
     */
    @Override
    public String serialize(WopcContext wopcContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/b;)Ljava/lang/String;", new Object[]{this, wopcContext});
        }
        if (wopcContext == null) {
            return null;
        }
        if (TextUtils.isEmpty(wopcContext.params.apiName) || TextUtils.isEmpty(wopcContext.params.methodName)) {
            return null;
        }
        WopcMtopManager.MtopRequestModel model = JSON.parseObject(wopcContext.params.methodParam, WopcMtopManager.MtopRequestModel.class);
        if (model == null) {
            return null;
        }
        // The key is the api field of the parsed model, unlike the "apiName.methodName" key of the
        // bridge executors; it is null when the JSON has no api.
        return model.api;
    }
}
