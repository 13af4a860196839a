/*
 * Sends an in-process local broadcast with the CommentOpt action to describe a comment change on a
 * post. Receivers read the change kind, the ids, an extra JSON string and a count. TypeEnum names
 * the change and maps its string form back to a constant.
 */
package com.taobao.android.cmykit.event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

public class CommentOptBroadcast {

    public static final String ACTION_COMMENT = "CommentOpt";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_POST_ID = "postId";
    public static final String PARAM_COMMENT_ID = "commentId";
    public static final String PARAM_REPLY_ID = "reply";
    public static final String PARAM_COMMENT_TYPE = "comment";
    public static final String PARAM_EXTRA = "extra";
    public static final String PARAM_COMMENTNUM = "num";

    public static final String  TYPE_COMMENT = "comment";
    public static final String  TYPE_REPLY = "reply";

    public enum TypeEnum{
        //  新增评论
        ADD("add"),
        //  删除评论
        REMOVE("remove"),
        //  更新回复
        UPDATE("update");
        public String type;
        TypeEnum(String type){
            this.type = type;
        }

        /**
         * Compares action with each constant's type string, ignoring case, so "ADD" and "add" both
         * give ADD; no match or a null action gives null.
         */
        public static TypeEnum getEnumByAction(String action){
            TypeEnum[] enums = TypeEnum.values();
            for(int i = 0 ; i < enums.length ; i ++)   {
                if(enums[i].type.equalsIgnoreCase(action))
                    return enums[i];
            }
            return null;
        }
    }

    /**
     * Returns quietly without a context; typeEnum is read directly, so callers must pass a
     * non-null value.
     */
    public static void sendCommentBroadcast(Context context,String type,String postId,String commendId
            ,String reply,TypeEnum typeEnum,JSONObject extra,int num) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_COMMENT);
        intent.putExtra(PARAM_TYPE, typeEnum.type);
        intent.putExtra(PARAM_POST_ID, postId);
        intent.putExtra(PARAM_COMMENT_ID,commendId);
        intent.putExtra(PARAM_REPLY_ID,reply);
        // A null extra is sent as an empty string, so a receiver gets a String for this key rather
        // than no value.
        intent.putExtra(PARAM_EXTRA,extra == null ? "" : extra.toJSONString());
        intent.putExtra(PARAM_COMMENT_TYPE,type);
        intent.putExtra(PARAM_COMMENTNUM,num);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
