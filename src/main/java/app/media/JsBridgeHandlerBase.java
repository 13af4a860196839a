/*
 * Shared base for bridge handlers, building the JSON envelope that postState implementations send
 * to JS.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.jsbridge.sync.ActionEnum;

public abstract class JsBridgeHandlerBase implements JsBridgeHandler {

    public static transient volatile IpChange $ipChange;

    public String buildResult(ActionEnum actionEnum, JSONObject payload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/jsbridge/sync/ActionEnum;Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{this, actionEnum, payload});
        }
        JSONObject result = new JSONObject();
        result.put("action", (Object) actionEnum.getAction());
        // data holds the payload serialized to text, so JS receives nested JSON; for example
        // payload {"count":3} becomes data "{\"count\":3}" beside the action name.
        result.put("data", (Object) payload.toJSONString());
        return result.toJSONString();
    }
}
