/*
 * Keeps follow state in step between JS pages and native code. handle reads a targetId and a
 * boolean state from JS and raises a native follow state change event; postState converts a native
 * follow record into a targetId and boolean state and posts it to JS as a FOLLOWUSER updateState
 * notification.
 */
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
    public boolean handle(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, params})).booleanValue();
        }
        String targetId = params.getString("targetId");
        // A missing "state" returns false. This happens before the
        // targetId check.
        Boolean state = params.getBoolean("state");
        if (state == null) {
            return false;
        }
        boolean followed = state.booleanValue();
        // An empty targetId also returns false, even when state is present, and no event fires.
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        FollowBusiness.sendStateChangeEvent(targetId, followed);
        return true;
    }

    @Override
    public void postState(@NonNull JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        // mode maps to the boolean state: only "1", in any letter case, means followed, and any
        // other text or a missing mode gives false. For example mode "1" with U_ID "42" posts
        // targetId "42" and state true.
        String mode = data.getString("mode");
        String userId = data.getString("U_ID");
        JSONObject stateData = new JSONObject();
        stateData.put("targetId", (Object) userId);
        stateData.put("state", (Object) Boolean.valueOf("1".equalsIgnoreCase(mode)));
        WVStandardEventCenter.postNotificationToJS("SyncJSBridge.Event.updateState", buildResult(ActionEnum.FOLLOWUSER, stateData));
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(FollowJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dpu"));
    }
}
