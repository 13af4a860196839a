/*
 * Bridges comment events between JS pages and native code: handle turns a JS call into a native
 * ADD comment broadcast, and postState sends native comment data back to JS as an updateState
 * notification. Both methods first read the static $ipChange; when one is installed, the call goes
 * to its ipc$dispatch instead of the body below.
 */
package app.media;

import android.support.annotation.NonNull;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.event.CommentOptBroadcast;
import com.taobao.homeai.jsbridge.sync.ActionEnum;
import com.taobao.homeai.share.environment.IHomeAppEnv;

public class CommentJsHandler extends JsBridgeHandlerBase {

    /**
     * Static and shared by all instances, so setting it reroutes every method of this class at
     * once; null means the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(@NonNull JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, params})).booleanValue();
        }
        // Fires against the current top activity with the fixed type "comment", the caller's
        // targetId, two empty strings and resultDict, which arrives as JSON text and is parsed
        // into an object here.
        CommentOptBroadcast.sendCommentBroadcast(IHomeAppEnv.getInstance().getTopActivity(), "comment", params.getString("targetId"), "", "", CommentOptBroadcast.TypeEnum.ADD, JSONObject.parseObject(params.getString("resultDict")));
        // Returns false even after the broadcast is sent.
        return false;
    }

    @Override
    public void postState(@NonNull JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        } else {
            // Wraps data under the COMMENT action in the envelope built by buildResult.
            WVStandardEventCenter.postNotificationToJS("SyncJSBridge.Event.updateState", buildResult(ActionEnum.COMMENT, data));
        }
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(CommentJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dps"));
    }
}
