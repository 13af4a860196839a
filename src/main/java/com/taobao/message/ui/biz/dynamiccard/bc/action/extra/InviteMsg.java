/*
 * Holds a uid given at construction and offers two card actions, video and audio. Each takes a
 * Context and a string parameter map and returns an ActionResult marked successful.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

/**
 * Description : 邀请卡
 */
public class InviteMsg {

    private String mUid;

    public InviteMsg(String uid) {
        mUid = uid;
    }

    /**
     * Returns a successful result for any non-null params map, whether or not senderId and
     * receiverId are present; a null map throws NullPointerException at the first get.
     */
    @WANGWANG
    @WANGX
    public ActionResult video(Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();

        String senderId = params.get("senderId");
        String receiverId = params.get("receiverId");
        if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(receiverId)) {
            // nothing is done here yet
        }

        result.setSuccess(true);
        return result;
    }

    /**
     * Same contract as video, but carries only the WANGX annotation.
     */
    @WANGX
    public ActionResult audio(Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();

        String senderId = params.get("senderId");
        String receiverId = params.get("receiverId");
        if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(receiverId)) {
            // nothing is done here yet
        }

        result.setSuccess(true);
        return result;
    }
}
