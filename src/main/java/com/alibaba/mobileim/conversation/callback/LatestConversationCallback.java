/*
 * Turns a server reply to the recent-conversation request into CloudRecentConversation objects and
 * hands them to the caller's callback. onSuccess checks the reply's shape. pareseResult filters
 * and rewrites each entry's user id and copies its flags and counts. parseMsg decodes the entry's
 * JSON last message. A malformed reply or a non-zero return code ends in onError with code 11 or
 * 255, while an entry that throws during parsing is only logged and left out.
 */
package com.alibaba.mobileim.conversation.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetrctlist;
import com.alibaba.mobileim.channel.itf.mimsc.RctMsg;
import com.alibaba.mobileim.channel.tcp.BaseCloudRequest;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.conversation.base.IRecentConversation;
import com.alibaba.mobileim.conversation.model.CloudRecentConversation;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.utils.CloudMessageParseUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取最近联系人回调
 *
 */
public class LatestConversationCallback extends BaseCloudRequest {
    /**
     * When non-null, each method forwards its call to this object through ipc$dispatch instead of
     * running its body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "LatestConversationCallback";

    public LatestConversationCallback(String actor, IWxCallback callback) {
        super(actor, callback);
    }

    @Override
    public void internalRequest() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("internalRequest.()V", new Object[]{this});
        }
    }

    @Override
    public int getCmdId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCmdId.()I", new Object[]{this})).intValue();
        }
        return 4100;
    }

    @Override
    public void onSuccess(Object... result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, result});
            return;
        }
        // Only a single ImRspGetrctlist argument is accepted; null, an empty array, extra items or
        // another type all end in onError with code 11.
        if (result != null && result.length == 1 && result[0] instanceof ImRspGetrctlist) {
            pareseResult((ImRspGetrctlist) result[0]);
        } else {
            onError(11, " rsp data error");
        }
    }

    private void pareseResult(ImRspGetrctlist resp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("pareseResult.(Lcom/alibaba/mobileim/channel/itf/mimsc/ImRspGetrctlist;)V", new Object[]{this, resp});
            return;
        }
        // A non-zero retcode aborts the whole list with onError code 255, so the callback never
        // receives a partial result.
        if (resp.getRetcode() != 0) {
            WxLog.e(TAG, "rsp retcode=" + resp.getRetcode());
            onError(255, " rsp ret code=" + resp.getRetcode());
            return;
        }
        List<RctMsg> rctMsgList = resp.getRctlist();
        List<IRecentConversation> l = new ArrayList<>();
        Map<String, IMsg> lastMsgs = new HashMap<>();
        for (RctMsg rctMsg : rctMsgList) {
            String userId = Base64Util.fetchDecodeLongUserId(rctMsg.getUserId());
            // 跳过订阅账号
            if (userId.startsWith("cnsubmsg")) {
                continue;
            }
            // Ids recognised by isCnhHupanUserId are rewritten with hupanIdToTbId before the tribe
            // check, so that check sees the rewritten id.
            if (AccountUtils.isCnhHupanUserId(userId)) {
                userId = AccountUtils.hupanIdToTbId(userId);
            }
            boolean isTribe = false;
            // The length test needs at least one character after the 8-character chntribe prefix:
            // chntribe123 becomes tribe123 and is marked as a tribe, while a bare chntribe is left
            // as it is.
            if (!TextUtils.isEmpty(userId) && userId.startsWith("chntribe") && userId.length() > 8) {
                isTribe = true;
                userId = userId.substring(8);
                userId = "tribe" + userId;
            }
            CloudRecentConversation conversation = new CloudRecentConversation();
            // opflag is a bit set in which value 2 marks a top entry and value 1 a deleted one, so
            // opflag 3 sets both flags and 0 sets neither.
            boolean isTop = (rctMsg.getOpflag() & 2) == 2;
            conversation.setTop(isTop);
            conversation.setTopTime(rctMsg.getOptime());
            conversation.setUserId(userId);
            conversation.setUnreadCount(rctMsg.getMsgcount());
            conversation.setTribe(isTribe);
            conversation.setUnreadTimeStamp(rctMsg.getTime());
            conversation.setLatestMsgTime(rctMsg.getMsgtime());
            boolean isDeleted = (rctMsg.getOpflag() & 1) == 1;
            conversation.setDeleted(isDeleted);
            // If parseMsg throws, the entry is logged and left out of both the list and the map;
            // if it returns null, the entry is still kept with a null message.
            try {
                IMsg imsg = parseMsg(rctMsg);
                conversation.setMsg(imsg);
                // Keyed by the rewritten id, so a later entry with the same id replaces the
                // earlier message in the map while both entries stay in the list.
                lastMsgs.put(userId,imsg);
                l.add(conversation);
            } catch (Exception e) {
                WxLog.e(TAG, "LatestConversationCallback pareseResult e=" + e.getMessage());
            }

        }
        if (mCallback != null) {
            // The callback receives three values in this order: the conversation list, the reply's
            // version, and the id-to-message map.
            mCallback.onSuccess(l, resp.getVersion(),lastMsgs);
        }
    }

    private IMsg parseMsg(RctMsg rctMsg) {
        IpChange change = $ipChange;
        if (change != null) {
            return (IMsg) change.ipc$dispatch("parseMsg.(Lcom/alibaba/mobileim/channel/itf/mimsc/RctMsg;)Lcom/alibaba/mobileim/message/base/IMsg;", new Object[]{this, rctMsg});
        }
        // A null or empty msg string returns null without any JSON parsing.
        if (TextUtils.isEmpty(rctMsg.getMsg())) {
            WxLog.e(TAG, "parseMsg rctMsg is null");
            return null;
        }
        JSONObject jsonobj;
        try {
            jsonobj = JSON.parseObject(rctMsg.getMsg());
            String fromid = "";
            if (jsonobj.containsKey("fromid")) {
                fromid = jsonobj.getString("fromid");
                fromid = Base64Util.fetchDecodeLongUserId(fromid);
            }
            // When both keys are present, uid is read second and overrides fromid.
            if (jsonobj.containsKey("uid")) {
                fromid = jsonobj.getString("uid");
                fromid = Base64Util.fetchDecodeLongUserId(fromid);
            }
            if (TextUtils.isEmpty(fromid)) {
                WxLog.e(TAG, "from id is empty");
                return null;
            }
            // The actor and sender ids go through hupanIdToTbId, but the third argument is the
            // entry id only decoded, without the rewriting pareseResult applies.
            List<IMsg> msgs = CloudMessageParseUtil.parseOneCloudMsgContent(jsonobj, AccountUtils.hupanIdToTbId(getActor()),
                    AccountUtils.hupanIdToTbId(fromid), Base64Util.fetchDecodeLongUserId(rctMsg.getUserId()));
            // Only the first parsed message is used; if it is a MessageItem, it also gets the
            // entry's extra field as its ext info.
            if (msgs != null && !msgs.isEmpty()) {
                if (msgs.get(0) instanceof MessageItem) {
                    MessageItem msg = (MessageItem) msgs.get(0);
                    msg.setMsgExtInfo(rctMsg.getExtra());
                    return msg;
                }
                return msgs.get(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
