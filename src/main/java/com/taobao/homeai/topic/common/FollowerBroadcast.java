/*
 * Announces a change in a group's followers to in-process receivers through LocalBroadcastManager.
 * It sends an intent with action GroupFollower whose extras carry the change type, the group id
 * and the follower count as strings.
 */
package com.taobao.homeai.topic.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.IpChange;

public class FollowerBroadcast {
    public static final String ACTION_GROUP_FOLLOWER = "GroupFollower";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_FOLLOWER_COUNT = "followerCount";
    public static transient volatile IpChange $ipChange;

    /**
     * A null context sends nothing. The type must not be null, since its type string is read for
     * the extra. The group id and count are passed as given, without checks or parsing.
     */
    public static void sendFollowerBroadcast(Context context, TypeEnum type, String groupId, String followerCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/homeai/topic/common/FollowerBroadcast$TypeEnum;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, type, groupId, followerCount});
        } else if (context != null) {
            Intent intent = new Intent();
            intent.setAction(FollowerBroadcast.ACTION_GROUP_FOLLOWER);

            intent.putExtra(PARAM_TYPE, type.type);
            intent.putExtra(PARAM_GROUP_ID, groupId);
            intent.putExtra(PARAM_FOLLOWER_COUNT, followerCount);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Each constant's type string is what goes into the type extra, so receivers get add, remove
     * or update rather than the constant name.
     */
    public enum TypeEnum {
        ADD("add"), REMOVE("remove"), UPDATE("update");

        public static transient volatile IpChange $ipChange;
        public String type;

        TypeEnum(String type) {
            this.type = type;
        }
    }
}
