/*
 * Builds and sends an in-process broadcast announcing that a comment or reply was added, removed
 * or updated. TypeEnum holds those three actions with their string forms and maps a string back to
 * its constant. sendCommentBroadcast packs the post, comment and reply ids, the kind, the action
 * and optional JSON extra into one intent.
 */
package com.taobao.android.community.comment.event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;


public class CommentOptBroadcast {


    public static final String ACTION_COMMENT = "CommentOpt";

    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_REPLY = "reply";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_POST_ID = "postId";
    public static final String PARAM_COMMENT_ID = "commentId";
    /**
     * The reply id travels under the key "reply" and the comment-or-reply kind under the key
     * "comment".
     */
    public static final String PARAM_REPLY_ID = "reply";
    public static final String PARAM_EXTRA = "extra";
    public static final String PARAM_COMMENT_TYPE = "comment";
    public static final String PARAM_COMMENTNUM = "num";

    public enum TypeEnum{
        /**
         * 添加
         */
        ADD("add"),
        /**
         * 删除
         */
        REMOVE("remove"),
        /**
         * 更新
         */
        UPDATE("update");

        public String type;

        private TypeEnum(String type){
            this.type = type;
        }

        /**
         * Matches case-insensitively against each constant's type string, so "ADD" or "add" both
         * give ADD; an unknown or null action returns null.
         */
        public static TypeEnum getEnumByAction(String action){
            for(TypeEnum item:TypeEnum.values()){
                if(item.type.equalsIgnoreCase(action)){
                    return item;
                }
            }
            return null;
        }

    }

    /**
     * Does nothing without a context. typeEnum must be non-null because its type is read directly.
     * A null extra is sent as an empty string, otherwise as its JSON text.
     */
    public static void sendCommentBroadcast(Context context, String type,String postId, String commentId, String replyId, TypeEnum typeEnum, JSONObject extra) {
        if (context == null){
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_COMMENT);

        intent.putExtra(PARAM_TYPE,typeEnum.type);
        intent.putExtra(PARAM_POST_ID,postId);
        intent.putExtra(PARAM_COMMENT_ID,commentId);
        intent.putExtra(PARAM_REPLY_ID,replyId);
        intent.putExtra(PARAM_EXTRA,extra == null? "": extra.toJSONString());
        intent.putExtra(PARAM_COMMENT_TYPE,type);

        // LocalBroadcastManager delivers only to receivers registered inside this app process for
        // the CommentOpt action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
