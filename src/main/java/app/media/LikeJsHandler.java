/*
 * Relays like actions between JS and native code. handle forwards a JS like toggle to the native
 * like request manager, and postState turns a native like record into a targetId, state and count
 * and posts it to JS as a LIKE updateState notification.
 */
package app.media;

import android.support.annotation.NonNull;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.homeai.jsbridge.sync.ActionEnum;

public class LikeJsHandler extends JsBridgeHandlerBase {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(@NonNull JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, params})).booleanValue();
        }
        // Always posted as a POST resource, with count passed as a string. A missing "state" posts
        // nothing. Returns false even after posting.
        Boolean state = params.getBoolean("state");
        if (state == null) {
            return false;
        }
        // targetId and count are passed on unchecked, so either may be null here.
        LikeRequestManager.postLikeEvent(params.getString("targetId"), ResTypeEnum.POST.getValue(), params.getString("count"), state.booleanValue());
        return false;
    }

    @Override
    public void postState(@NonNull JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        JSONObject state = new JSONObject();
        // Field names are translated: id becomes targetId, isLiked becomes state as text, and
        // likeCount becomes count.
        state.put("targetId", (Object) data.getString("id"));
        state.put("state", (Object) data.getString("isLiked"));
        // getIntValue gives 0 when likeCount is absent, so {"id":"9","isLiked":"true"} posts count
        // 0.
        state.put("count", (Object) Integer.valueOf(data.getIntValue("likeCount")));
        WVStandardEventCenter.postNotificationToJS("SyncJSBridge.Event.updateState", buildResult(ActionEnum.LIKE, state));
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(LikeJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dpx"));
    }
}
