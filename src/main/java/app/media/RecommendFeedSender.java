/*
 * Builds a JSON object holding the target user id and the receive flag, and puts it into the
 * shared StateHub under the user namespace and the recommendFeeds identifier. Each call creates a
 * new object, and this class keeps no state of its own.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class RecommendFeedSender {
    public static transient volatile IpChange $ipChange = null;
    public static final String IDENTIFY_RECOMMENDFEEDS = "recommendFeeds";
    public static final String KEY_ISRECEIVE = "isReceive";
    public static final String KEY_TARGET_USERID = "targetUserId";
    public static final String NAME_SPACE_USER = "user";

    public static void sendRecommendFeeds(String targetUserId, boolean isReceive) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{targetUserId, new Boolean(isReceive)});
            return;
        }
        JSONObject data = new JSONObject();
        data.put(KEY_TARGET_USERID, targetUserId);
        data.put(KEY_ISRECEIVE, Boolean.valueOf(isReceive));
        StateHub.getInstance().putState(NAME_SPACE_USER, IDENTIFY_RECOMMENDFEEDS, data);
    }
}
