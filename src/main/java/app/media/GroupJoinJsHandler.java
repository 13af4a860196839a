/*
 * Reacts to a JS report that the user joined a group: it asks user-info listeners to refresh
 * through a local broadcast and records the full request under a shared state key for other
 * components to read. postState does nothing unless a patch is installed through $ipChange.
 */
package app.media;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;

public class GroupJoinJsHandler extends JsBridgeHandlerBase {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(@NonNull JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Z", new Object[]{this, params})).booleanValue();
        } else if (TextUtils.isEmpty(params.getString("targetId"))) {
            return false;
        } else {
            LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(new Intent("ihome.userinfo.refresh"));
            // Stores the whole params object, not only the targetId, under namespace_pha and
            // GROUP_JOIN.
            StateHub.getInstance().setState("namespace_pha", "GROUP_JOIN", params);
            return true;
        }
    }

    // Instant-patch super dispatch; no super methods are exposed, so every lookup fails.
    public static Object ipc$super(GroupJoinJsHandler handler, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dpw"));
    }

    @Override
    public void postState(@NonNull JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        }
    }
}
