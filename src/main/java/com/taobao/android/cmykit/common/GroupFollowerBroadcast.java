/*
 * Announces group follower changes inside the app process through LocalBroadcastManager with
 * action "GroupFollower". sendFollowerCount carries only the operation type, group id and follower
 * count. sendGroupFollower also adds the group's logo, url and name, so receivers must allow those
 * three extras to be missing. The type extra is the lowercase string of a TypeEnum constant. When
 * the static $ipChange field holds a handler, it takes over each call through ipc$dispatch instead
 * of the local body.
 */
package com.taobao.android.cmykit.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GroupFollowerBroadcast {

    public static transient volatile IpChange $ipChange;
    public static final String ACTION_GROUP_FOLLOWER = "GroupFollower";
    public static final String PARAM_FOLLOWER_COUNT = "followerCount";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_LOGO = "logo";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_URL = "url";

    /**
     * Unlike FeedOptBroadcast.TypeEnum, this enum has no lookup from a string back to a constant
     * and no DISINCLINE value.
     */
    public enum TypeEnum {
        ADD("add"),
        REMOVE("remove"),
        UPDATE("update");

        public static transient volatile IpChange $ipChange;
        public String type;

        TypeEnum(String type) {
            this.type = type;
        }

        /**
         * No super methods exist here, so every name ends in InstantReloadException with the name
         * and its hash.
         */
        public static Object ipc$super(TypeEnum typeEnum, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/cmykit/common/GroupFollowerBroadcast$TypeEnum"));
        }
    }

    /**
     * The count is sent as a String, not a number, under PARAM_FOLLOWER_COUNT. A null context
     * sends nothing, and a null type throws when type.type is read.
     */
    public static void sendFollowerCount(Context context, TypeEnum type, String groupId, String count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(ACTION_GROUP_FOLLOWER);
                intent.putExtra("type", type.type);
                intent.putExtra("groupId", groupId);
                intent.putExtra(PARAM_FOLLOWER_COUNT, count);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/cmykit/common/GroupFollowerBroadcast$TypeEnum;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, type, groupId, count});
    }

    /**
     * Sends the same extras as sendFollowerCount plus logo, url and name. The "url" and "name"
     * literals match PARAM_URL and PARAM_NAME, so receivers can use either.
     */
    public static void sendGroupFollower(Context context, TypeEnum type, String groupId, String count, String logo, String url, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(ACTION_GROUP_FOLLOWER);
                intent.putExtra("type", type.type);
                intent.putExtra("groupId", groupId);
                intent.putExtra(PARAM_FOLLOWER_COUNT, count);
                intent.putExtra(PARAM_LOGO, logo);
                intent.putExtra("url", url);
                intent.putExtra("name", name);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/cmykit/common/GroupFollowerBroadcast$TypeEnum;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, type, groupId, count, logo, url, name});
    }
}
