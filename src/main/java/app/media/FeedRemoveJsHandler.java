/*
 * Turns a JS request to remove a feed item into a native REMOVE feed broadcast sent with the
 * application context. postState posts nothing back to JS unless a patch is installed through
 * $ipChange, in which case the call is forwarded to its ipc$dispatch.
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.homeai.share.environment.IHomeAppEnv;

public class FeedRemoveJsHandler extends JsBridgeHandlerBase {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(@NonNull JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, params})).booleanValue();
        }
        String targetId = params.getString("targetId");
        // A null or empty targetId sends nothing and reports false; true is returned only after
        // the broadcast has been sent.
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        FeedOptBroadcast.sendFeedBroadcast(targetId, FeedOptBroadcast.TypeEnum.REMOVE, IHomeAppEnv.getInstance().getApplication());
        return true;
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(FeedRemoveJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dpt"));
    }

    @Override
    public void postState(@NonNull JSONObject data) {
        // Without an installed patch this method does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        }
    }
}
