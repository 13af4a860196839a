package app.media;

import android.support.annotation.NonNull;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.taobao.homeai.jsbridge.sync.ActionEnum;

public class FollowJsHandler extends JsBridgeHandlerBase {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, jSONObject})).booleanValue();
        }
        String string = jSONObject.getString("targetId");
        // A missing "state" returns false. This happens before the
        // targetId check.
        Boolean state = jSONObject.getBoolean("state");
        if (state == null) {
            return false;
        }
        boolean booleanValue = state.booleanValue();
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        FollowBusiness.sendStateChangeEvent(string, booleanValue);
        return true;
    }

    @Override
    public void postState(@NonNull JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        // Converts native follow data to the bridge shape. U_ID becomes targetId. Only mode "1"
        // maps to true; a missing or other mode gives false.
        String string = jSONObject.getString("mode");
        String string2 = jSONObject.getString("U_ID");
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("targetId", (Object) string2);
        jSONObject2.put("state", (Object) Boolean.valueOf("1".equalsIgnoreCase(string)));
        WVStandardEventCenter.postNotificationToJS("SyncJSBridge.Event.updateState", buildResult(ActionEnum.FOLLOWUSER, jSONObject2));
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(FollowJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dpu"));
    }
}
