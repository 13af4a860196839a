/*
 * Announces a change to one feed item inside the app process. sendFeedBroadcast packs the feed id
 * and an operation name from TypeEnum into a local Intent with action "FeedOpt". Receivers can
 * turn the received "type" string back into a TypeEnum with getEnumByAction. Each static method
 * first reads the static $ipChange field; when it holds a handler, the call goes to ipc$dispatch
 * with a method signature string and the arguments, and the local body is skipped.
 */
package com.taobao.android.cmykit.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FeedOptBroadcast {

    public static transient volatile IpChange $ipChange;
    public static final String ACTION_FEED = "FeedOpt";
    public static final String PARAM_FEED_ID = "feedId";
    public static final String PARAM_TYPE = "type";

    public enum TypeEnum {
        ADD("add"),
        REMOVE("remove"),
        UPDATE("update"),
        DISINCLINE("disincline"),;

        public static transient volatile IpChange $ipChange;
        public String type;

        TypeEnum(String type) {
            this.type = type;
        }

        /**
         * Matching ignores case, so "ADD" or "Add" both give ADD; a null or unknown action gives
         * null, so callers must check the result.
         */
        public static TypeEnum getEnumByAction(String action) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (TypeEnum) ipChange.ipc$dispatch("getEnumByAction.(Ljava/lang/String;)Lcom/taobao/android/cmykit/common/FeedOptBroadcast$TypeEnum;", new Object[]{action});
            }
            for (TypeEnum typeEnum : values()) {
                if (typeEnum.type.equalsIgnoreCase(action)) {
                    return typeEnum;
                }
            }
            return null;
        }

        /**
         * This enum has no super methods to route to, so every call throws InstantReloadException
         * naming the method and its hash.
         */
        public static Object ipc$super(TypeEnum typeEnum, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/common/FeedOptBroadcast$TypeEnum"));
        }
    }

    public static void sendFeedBroadcast(String feedId, TypeEnum type, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null context sends nothing, and type must be non-null because type.type is read.
            // The extra keys are the same strings as PARAM_TYPE and PARAM_FEED_ID.
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(ACTION_FEED);
                intent.putExtra("type", type.type);
                intent.putExtra("feedId", feedId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/cmykit/common/FeedOptBroadcast$TypeEnum;Landroid/content/Context;)V", new Object[]{feedId, type, context});
    }
}
