/*
 * Handles chat actions from dynamic cards for the current user's session. sendText decodes a
 * Base64 text and peer id and, on the UI handler, builds a text message. It is either a local
 * message received from the peer or one sent to the peer, and it goes to the message service of
 * the current identity and data source. talk builds, but does not start, an intent for the
 * one-to-one chat screen through getP2PIntent, which falls back to the session's target and biz
 * types when the arguments omit them.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CurrentUserInfoUtil;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class p2pconversation implements IKeepClassForProguard {
    /**
     * Extra keys put on the chat intent by talk and getP2PIntent.
     */
    public static final String ORDERID = "orderid";
    public static final String KEY_TARGET_ID = "targetId";
    public static final String KEY_TARGET_TYPE = "targetType";
    public static final String KEY_BIZ_TYPE = "bizType";
    @WANGWANG
    @WANGX
    public ActionResult sendText(final Context context, final Map<String, String> args) {
        final ActionResult actionResult = new ActionResult();
        // All work is deferred, so the result below is success even if info or the account is
        // missing, decoding throws, or sending fails.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();
                if (info == null) {
                    return;
                }
                String text = args.get("text");
                String longId = args.get("toLongId");
                String asLocal = args.get("asLocal");
                // Flags are compared only with "1"; empty or absent becomes "0", and any other
                // value behaves like "0".
                if (TextUtils.isEmpty(asLocal)) {
                    asLocal = "0";
                }
                String asReceiver = args.get("asReceiver");
                if (TextUtils.isEmpty(asReceiver)) {
                    asReceiver = "0";
                }
                try {
                    // Both values arrive Base64-encoded; a missing text or toLongId throws here
                    // and the catch drops the message silently.
                    text = new String(Base64.decode(text.getBytes("utf-8"), Base64.DEFAULT));
                    longId = new String(Base64.decode(longId.getBytes("utf-8"), Base64.DEFAULT));
                    Target targetFromId = Target.obtain(info.targetType,longId);
                    IAccount iAccount = AccountContainer.getInstance().getAccount(info.identify);
                    if (iAccount == null) {
                        return;
                    }
                    Target target = null;
                    // For biz type 11001 the own target uses the account's long nick, otherwise
                    // its user id; the account type serves as the target type either way.
                    if (TextUtils.equals("11001", info.bizType + "")) {
                        target = Target.obtain(String.valueOf(iAccount.getAccountType()), String.valueOf(iAccount.getLongNick()));
                    } else {
                        target = Target.obtain(String.valueOf(iAccount.getAccountType()), String.valueOf(iAccount.getUserId()));
                    }
                    // the conversation is opened with the current account when the message is received, else with the peer
                    Target conversationTarget;
                    Target peer;
                    //仅发给自己
                    if (TextUtils.equals(asLocal, "1") && TextUtils.equals(asReceiver, "1")) {
                        peer = targetFromId;
                        conversationTarget = target;
                    } else {
                        Target targetFromLongId = targetFromId;
                        // Only the part before the first colon is used as the peer id, so "abc:2"
                        // gives "abc"; an empty first part keeps the full id.
                        if (longId != null && longId.contains(":")) {
                            String[] longIdArray = longId.split(":");
                            if (longIdArray != null && longIdArray.length != 0 && !TextUtils.isEmpty(longIdArray[0])) {
                                targetFromLongId = Target.obtain(info.targetType, longIdArray[0]);
                            }
                        }
                        conversationTarget = targetFromLongId;
                        peer = targetFromLongId;
                    }
                    Message message = MessageBuilder.createTextMessage(new TextParam(text), ConversationIdentifier.obtain(conversationTarget, info.cvsType,info.bizType, info.entityType));
                    // This is a reference comparison, true only in the self branch where
                    // conversationTarget was set to this same object. That branch yields a message
                    // received from the peer and the other branch a sent one.
                    if (conversationTarget == target) {
                        message.setSender(peer);
                        message.setReceiver(target);
                        MessageExtUtil.setDirection(message, MessageExtUtil.Direction.RECEIVE);
                    } else {
                        message.setSender(target);
                        message.setReceiver(peer);
                        MessageExtUtil.setDirection(message, MessageExtUtil.Direction.SEND);
                    }
                    // asLocal=1 alone marks the message local but still sends it from the own
                    // target to the peer.
                    if (TextUtils.equals(asLocal, "1")) {
                        MessageExtUtil.setLocal(message, true);
                    }
                    MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, info.identify, info.dataSource).getMessageService();
                    List<Message> messageList = new ArrayList<>();
                    messageList.add(message);
                    // A one-element list with no callbacks, so the send outcome is not reported
                    // back to the card.
                    messageService.sendMessage(messageList, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        actionResult.setSuccess(true);
        return actionResult;
    }

    @WANGWANG
    @WANGX
    public ActionResult talk(Context context, Map<String, String> args){
        ActionResult actionResult = new ActionResult();
        CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();
        // Without a current user there is no activity class or default target type to build the
        // chat intent from, so the action fails.
        if (info == null) {
            actionResult.setSuccess(false);
            return actionResult;
        }
        String id = args.get("id");
        String longId = args.get("longid");
        String tradeId = args.get("tradeId");
        String targetType = args.get("targetType");
        String bizType = args.get("bizType");
        // A non-empty longid is used as is; otherwise id is passed through
        // AccountUtils.addCnhHupanPrefix before use.
        if(!TextUtils.isEmpty(longId)){
            id = longId;
        } else {
            id = AccountUtils.addCnhHupanPrefix(id);
        }
        Intent intent = getP2PIntent(context, id, info, targetType, bizType);
        if(!TextUtils.isEmpty(tradeId)){
            intent.putExtra(ORDERID, tradeId);
        }
        // The intent is returned for the caller to start; nothing is launched here.
        actionResult.setIntent(intent);
        actionResult.setSuccess(true);
        return actionResult;
    }

    public Intent getP2PIntent(Context context,String longId, CurrentUserInfoUtil.Info info, String targetType, String bizType) {
        // The stored targetId is what Target.obtain yields for the session's target type and the
        // given id, and the intent opens info.activityClass.
        Intent intent = new Intent(context, info.activityClass);
        //兼容longId 和 normal

        intent.putExtra(KEY_TARGET_ID, Target.obtain(info.targetType, longId).getTargetId());
        // Caller-given targetType and bizType override the session defaults; empty strings also
        // fall back to those defaults.
        if (!TextUtils.isEmpty(targetType)) {
            intent.putExtra(KEY_TARGET_TYPE, targetType);
        } else {
            intent.putExtra(KEY_TARGET_TYPE, info.targetType);
        }
        if (!TextUtils.isEmpty(bizType)) {
            intent.putExtra(KEY_BIZ_TYPE, bizType);
        } else {
            intent.putExtra(KEY_BIZ_TYPE, info.bizType);
        }
        return intent;
    }
}
