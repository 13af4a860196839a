/*
 * Announces topic changes to receivers in the same app process through LocalBroadcastManager. Each
 * send method builds an Intent with one of the two action constants and a groupTopicId extra, and
 * returns without sending when the context is null. When the static $ipChange hook is set, the
 * call and its arguments go to that hook instead of the body.
 */
package com.taobao.homeai.topic.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;

public class TopicBroadCast {
    /**
     * When non-null, each send method hands its arguments to this hook's ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String ACTION_GROUP_TOPIC_EVENT = "GroupTopicEvent";
    public static final String ACTION_TOPIC_RESULT_EDIT_EVENT = "TopicResultEditEvent";
    public static final String PARAM_GROUP_TOPIC_ID = "groupTopicId";
    public static final String PARAM_TYPE = "type";

    public TopicBroadCast() {
    }

    /**
     * Receivers tell add, remove and update apart by the "type" extra, which carries type.type; a
     * null type throws NullPointerException before anything is sent.
     */
    public static void sendGroupTopicEvent(Context context, GroupFollowerBroadcast.TypeEnum type, String groupTopicId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(ACTION_GROUP_TOPIC_EVENT);
            intent.putExtra("type", type.type);
            intent.putExtra(PARAM_GROUP_TOPIC_ID, groupTopicId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/cmykit/common/GroupFollowerBroadcast$TypeEnum;Ljava/lang/String;)V", new Object[]{context, type, groupTopicId});
    }

    /**
     * Sends only the topic id, under its own action, so a receiver registered only for group topic
     * events does not get edits.
     */
    public static void sendTopicResultEditEvent(Context context, String groupTopicId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(ACTION_TOPIC_RESULT_EDIT_EVENT);
            intent.putExtra(PARAM_GROUP_TOPIC_ID, groupTopicId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, groupTopicId});
    }

    public enum TypeEnum {
        ADD("add"),
        REMOVE("remove"),
        UPDATE("update");
        
        public static transient volatile IpChange $ipChange;
        public String type;

        TypeEnum(String type2) {
            this.type = type2;
        }

        /**
         * Always throws InstantReloadException naming the requested method and its hash code, so
         * no method name is handled here.
         */
        public static Object ipc$super(TypeEnum typeEnum, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/topic/TopicBroadCast$TypeEnum"));
        }
    }
}
