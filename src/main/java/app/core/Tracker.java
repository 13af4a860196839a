/*
 * Sends click-tracking events through TrackingUtils.trackClickEvent, one public method per user
 * action on a profile page. Each method picks a fixed event name, optionally builds a parameter
 * map, and routes through send, which adds the isSelf flag before reporting. Every method first
 * forwards to $ipChange when it is set and then does nothing itself.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

public class Tracker {
    public static transient volatile IpChange $ipChange;

    public static void trackDataBoard(String pageName, String type, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{pageName, type, new Boolean(isSelf)});
            return;
        }
        // The map holds only the "type" entry before send adds isSelf.
        HashMap params = new HashMap();
        params.put("type", type);
        send(pageName, "Data_Board", params, isSelf);
    }

    /**
     * Reports "tabSwitch" with the tab name under the "tabName" key.
     */
    public static void trackTabSwitch(String pageName, boolean isSelf, String tabName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{pageName, new Boolean(isSelf), tabName});
            return;
        }
        HashMap params = new HashMap();
        params.put("tabName", tabName);
        send(pageName, "tabSwitch", params, isSelf);
    }

    public static void trackFollow(String pageName, String userId, boolean follow, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZZ)V", new Object[]{pageName, userId, new Boolean(follow), new Boolean(isSelf)});
            return;
        }
        // The follow flag picks the event name, "Profile.Following" for true and
        // "Profile.unFollow" for false, and the user id goes under "U_ID".
        HashMap params = new HashMap();
        params.put("U_ID", userId);
        send(pageName, follow ? "Profile.Following" : "Profile.unFollow", params, isSelf);
    }

    public static void trackShare(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            // Null params are fine here, because send creates a map for them.
            send(pageName, "Share", null, isSelf);
        }
    }

    /**
     * This method, trackAvatar, trackSetting, trackMore and trackMessage differ only in the
     * Profile event name they pass, each with null params.
     */
    public static void trackProfileEdit(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            send(pageName, "Profile.Edit", null, isSelf);
        }
    }

    public static void trackAvatar(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            send(pageName, "Profile.Avatar", null, isSelf);
        }
    }

    public static void trackSetting(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            send(pageName, "Profile.Setting", null, isSelf);
        }
    }

    public static void trackMore(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            send(pageName, "Profile.More", null, isSelf);
        }
    }

    public static void trackMessage(String pageName, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;Z)V", new Object[]{pageName, new Boolean(isSelf)});
        } else {
            send(pageName, "Profile.Message", null, isSelf);
        }
    }

    /**
     * The flag is written as the string "true" or "false", so every event carries an isSelf entry,
     * and any isSelf key already present is overwritten.
     */
    public static void send(String pageName, String eventName, HashMap<String, String> params, boolean isSelf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Z)V", new Object[]{pageName, eventName, params, new Boolean(isSelf)});
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // When the caller passes a map, this put changes that same map, so the caller sees isSelf
        // added after the call.
        params.put("isSelf", isSelf ? "true" : "false");
        TrackingUtils.trackClickEvent(pageName, eventName, params);
    }
}
