/*
 * Turns each incoming Bundle (an "identifier", a "uri", and "ext" and "url" sub-bundles) into a
 * ChatIntentContext that names the chat to open. It first reads the target, biz type, data source
 * and nick, with values from both sub-bundles. When targetId, targetType and bizType are all
 * known, it routes by data source: it waits for login for "im_dingtalk" and "im_bc", remaps
 * bizType for "imba", and otherwise uses DTalkLoginCheckTransformer. Otherwise it finds or builds
 * a conversation code, derives the target from it, and hands off to LoadBizTypeTransformer or a
 * conversation lookup. mIdentifier and mUri are rewritten for every item, and getAccount and
 * monitorChat read them.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.ICvsBizTypeMapperProvider;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.message.service.rx.service.RxIllegalStateException;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.media.TraceReporter;

/**
 * 解析参数
 */

public class ParseParamTransformer implements ObservableTransformer<Bundle,ChatIntentContext>{

    /**
     * Set from each upstream item's "identifier"; getAccount and monitorChat read it, so they
     * always see the most recently parsed item.
     */
    public String mIdentifier;

    public Uri mUri;

    /**
     * Map shared with the caller: "linkTraceId" is read from it, and the resolved "datasourceType"
     * is written back into it.
     */
    public Map<String,Object> mContextMap;

    public ParseParamTransformer( Map<String, Object> contextParamMap) {
        this.mContextMap = contextParamMap;
    }

    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<Bundle> upstream) {
        return upstream.flatMap(sourceWrapper -> {
            ChatIntentContext chatIntentContext = new ChatIntentContext();
            // Uses uptimeMillis, the same clock the downstream consumer uses to measure durations.
            chatIntentContext.contextMap.put("startParseTime",SystemClock.uptimeMillis());
            if (mContextMap != null && !TextUtils.isEmpty((String) mContextMap.get("linkTraceId"))) {
                chatIntentContext.contextMap.put("linkTraceId", mContextMap.get("linkTraceId"));
            }
            // A missing sub-bundle becomes an empty Bundle, so every later lookup can read ext and
            // url without null checks.
            Bundle ext = sourceWrapper.getBundle("ext");
            if(ext == null){
                ext = new Bundle();
            }
            Bundle url = sourceWrapper.getBundle("url");
            if (url == null) {
                url = new Bundle();
            }
            chatIntentContext.entityType = "U";
            chatIntentContext.identifier = sourceWrapper.getString("identifier");
            mIdentifier = chatIntentContext.identifier;
            mUri = sourceWrapper.getParcelable("uri");
            chatIntentContext.bizConfigCode = ValueUtil.getString(ext,url,"bizConfigCode",null);
            chatIntentContext.targetId = ValueUtil.getString(ext,url,"targetId",null);
            chatIntentContext.targetType = ValueUtil.getString(ext,url,"targetType","-1");
            // updateBizType takes precedence; plain bizType is read only when updateBizType is
            // absent, which leaves the value at -1.
            chatIntentContext.bizType = ValueUtil.getInteger(ext,url, "updateBizType",-1);
            if(chatIntentContext.bizType == -1){
                chatIntentContext.bizType = ValueUtil.getInteger(ext,url, "bizType",-1);
            }
            // Type "7" is folded into "3" before the group check below, so a group targetId sent
            // with "7" ends up as "-1".
            if("7".equals(chatIntentContext.targetType)){
                chatIntentContext.targetType = "3";
            }
            // For a targetId that is a group ccode, the old-style ccode is derived only when no
            // bizType was given; a private type "3" is reset to the group type "-1".
            if(!TextUtils.isEmpty(chatIntentContext.targetId) && AmpUtil.isGroupCcode(chatIntentContext.targetId)){
                if(chatIntentContext.bizType == -1) {
                    chatIntentContext.ccode = AmpUtil.getOldGroupCcodeFromGroupId(chatIntentContext.targetId);
                }
                if("3".equals(chatIntentContext.targetType)){
                    chatIntentContext.targetType = "-1";
                }
            }
            // A known bizType supplies the default entity and data-source types; if there is no
            // mapping, the stream fails with code -108.
            if(chatIntentContext.bizType != -1 ){
                ICvsBizTypeMapperProvider.Types types = ConfigManager.getInstance().getCvsBizTypeMapperProvider().getTypesFromBizTypeAllowDegrade(String.valueOf(chatIntentContext.bizType));

                if (types == null) {
                    return Observable.error(new RxIllegalStateException(String.valueOf(-108), " getTypesFromBizType is error  "));
                }
                chatIntentContext.entityType = types.entityType;
                chatIntentContext.dataSourceType = types.dataSourceType;
            }
            // Values passed explicitly in the parameters override the mapped defaults; note that
            // the key here is spelled "datasourceType".
            chatIntentContext.entityType = ValueUtil.getString(ext,url,"entityType",chatIntentContext.entityType);
            chatIntentContext.dataSourceType = ValueUtil.getString(ext,url,"datasourceType",chatIntentContext.dataSourceType);
            chatIntentContext.targetNick = ValueUtil.getString(ext,url, "targetNick",chatIntentContext.targetNick);
            // A link that LoadIMBAProfileTransformer treats as official, with no data source,
            // defaults to "imba".
            if(TextUtils.isEmpty(chatIntentContext.dataSourceType) && LoadIMBAProfileTransformer.isOfficialUri(mUri)){
                chatIntentContext.dataSourceType = "imba";
            }
            // For "imba" without a targetId, msgTypeId is tried first as a string and then as a
            // long from ext; a long of 0 counts as absent and leaves the targetId empty.
            if("imba".equals(chatIntentContext.dataSourceType)&& android.text.TextUtils.isEmpty(chatIntentContext.targetId)){
                String targetIdStr = ValueUtil.getString(ext,url,"msgTypeId","");
                if(TextUtils.isEmpty(targetIdStr)){
                    long typeId = ext.getLong("msgTypeId");
                    if(typeId != 0){
                        targetIdStr = String.valueOf(typeId);
                    }
                }
                chatIntentContext.targetId = targetIdStr;
            }

            // The message to mark or jump to, if the parameters name one; it may be null.
            chatIntentContext.mMsgCode = getInitMessageCode(url,ext);
            chatIntentContext.sceneParam = ValueUtil.getString(ext,url,"sceneParam","");
            // Reports the parsed target before routing, so the trace reflects the raw parameters
            // rather than the routed results.
            monitorChat(chatIntentContext);
            if (mContextMap != null) {
                mContextMap.put("datasourceType",chatIntentContext.dataSourceType);
            }
            // The direct route needs all three of targetId, targetType and bizType; without them,
            // the code falls through to the conversation-code path below.
            if (!TextUtils.isEmpty(chatIntentContext.targetId) && !TextUtils.isEmpty(chatIntentContext.targetType) && chatIntentContext.bizType != -1) {
                if ("im_dingtalk".equals(chatIntentContext.dataSourceType)) {
                    if (getAccount().isLogin(chatIntentContext.identifier, "im_dingtalk")) {
                        MessageLog.e("IMDTalkConversationServiceImpl", "---  login success  start load conversation");
                        return Observable.just(chatIntentContext);
                    } else {
                        // The user is not logged in to this source: the listener is registered
                        // with the login service and also acts as the ObservableOnSubscribe, so
                        // the stream continues from that listener.
                        LoginListener loginListener = new LoginListener(chatIntentContext);
                        GlobalContainer.getInstance().get(ILoginService.class, chatIntentContext.identifier, chatIntentContext.dataSourceType).registerLoginListener(loginListener);
                        return Observable.create(loginListener);
                    }
                }else if(TextUtils.equals("im_bc",chatIntentContext.dataSourceType)){
                    // For "im_bc", receiverId from url becomes the contact id before the
                    // bc-specific parameters are applied.
                    if(url.containsKey("receiverId")){
                        chatIntentContext.contactId = url.getString("receiverId");
                    }
                    recruitBcParams(chatIntentContext,ext,url);
                    if (getAccount().isLogin(chatIntentContext.identifier, "im_bc")) {
                        return Observable.just(chatIntentContext);
                    } else {
                        LoginListener loginListener = new LoginListener(chatIntentContext);
                        GlobalContainer.getInstance().get(ILoginService.class, chatIntentContext.identifier, chatIntentContext.dataSourceType).registerLoginListener(loginListener);
                        return Observable.create(loginListener);
                    }
                }else if(TextUtils.equals("imba",chatIntentContext.dataSourceType)){
                    // Official-account chats use the remapped bizType (for example, 20001 becomes
                    // 20301) and need no login wait.
                    chatIntentContext.bizType = compatOfficialBizType(chatIntentContext.bizType);
                    return Observable.just(chatIntentContext);
                }else{
                    return Observable.just(chatIntentContext).compose(new DTalkLoginCheckTransformer());
                }
            }else {
                // An "imba" chat without a complete target loads the official profile instead of
                // following the ccode path.
                if ("imba".equals(chatIntentContext.dataSourceType)) {
                    return Observable.just(chatIntentContext).compose(new LoadIMBAProfileTransformer());
                }
            }

            // The ccode is looked up in this order: ext "conversation_code", then url "sessionid",
            // then url "ccode".
            String ccode = ext.getString("conversation_code");
            if (TextUtils.isEmpty(ccode)) {
                ccode = url.getString("sessionid");
            }
            if (TextUtils.isEmpty(ccode)) {
                ccode = url.getString("ccode");
            }
            // With no ccode anywhere, a private chat is built from url "userid" or ext "amp_uid".
            // If the targetId is null or not numeric, Long.valueOf throws, the exception is
            // swallowed, ccode stays null, and LoadBizTypeTransformer still runs.
            if (TextUtils.isEmpty(ccode) && TextUtils.isEmpty(chatIntentContext.ccode)) {
                // 通过userid/amp_uid构造单聊ccode
                if (url.containsKey("userid")) {
                    chatIntentContext.targetId = url.getString("userid");
                } else if (ext.containsKey("amp_uid")) {
                    chatIntentContext.targetId = String.valueOf(ext.getLong("amp_uid"));
                }
                chatIntentContext.targetType = "3";
                try {
                    chatIntentContext.ccode = AmpUtil.createPrivateCcode(getAccount().getUserId(), Long.valueOf(chatIntentContext.targetId), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(chatIntentContext).compose(new LoadBizTypeTransformer());
            } else if (TextUtils.isEmpty(ccode) && TextUtils.isEmpty(chatIntentContext.ccode)) {
                return Observable.error(new RxIllegalStateException(String.valueOf(-111), "old ccode is null "));
            } else {
                // A ccode from the parameters replaces one derived earlier from a group targetId;
                // a null parameter ccode keeps the derived value.
                chatIntentContext.ccode = null == ccode ? chatIntentContext.ccode :  ccode;
            }

            // For DingTalk, login is started without waiting for the result. The login service is
            // obtained with TaoIdentifierProvider's identifier, not the item's. The conversation
            // is then fetched by ccode.
            if ("im_dingtalk".equals(chatIntentContext.dataSourceType)) {
                if (!getAccount().isLogin(chatIntentContext.identifier, "im_dingtalk")) {
                    ILoginService loginService;
                    if (null != (loginService = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(), "im_dingtalk"))) {
                        loginService.login(null);
                    }
                }
                chatIntentContext.dataSourceType = "im_dingtalk";
                chatIntentContext.entityType = "U";
                return RxService.get(RxConversationService.class,chatIntentContext.identifier,chatIntentContext.dataSourceType).listConversationByCCodes(Collections.singletonList(ccode),null)
                        .map(list -> {
                            // Only the first matching conversation is kept; an empty or null list
                            // leaves conversation unset.
                            if (list != null && list.size() > 0) {
                                chatIntentContext.conversation = list.get(0);
                            }
                            return chatIntentContext;
                        });
            }

            // The target is recovered from the ccode itself: a private ccode gives a contact id
            // with type "3", and any other ccode is treated as a group with type "-1".
            if (AmpUtil.isPrivateCcode(chatIntentContext.ccode)) {
                chatIntentContext.targetType = "3";
                String contactId = AmpUtil.getContactIdFromOldPrivateCcode(chatIntentContext.ccode);
                chatIntentContext.targetId = contactId;
            } else {
                chatIntentContext.targetType = "-1";
                String groupId = AmpUtil.getGroupIdFromOldGroupCcode(chatIntentContext.ccode,"3");
                chatIntentContext.targetId = groupId;
            }
            return Observable.just(chatIntentContext).compose(new LoadBizTypeTransformer());

        });
    }

    /**
     * Applies the "im_bc" parameters: an explicit ccode overrides the current one. If the current
     * targetId looks like a nick according to AccountUtils, that nick moves to targetNick and
     * targetUid (possibly "") becomes the targetId.
     */
    private void recruitBcParams(ChatIntentContext chatIntentContext, Bundle ext, Bundle url){
        chatIntentContext.ccode = ValueUtil.getString(ext,url,"ccode",chatIntentContext.ccode);
        MessageLog.e("ChatIntentParser","recruitBcUserId mIdentifier :"+mIdentifier +"  ccode: "+chatIntentContext.ccode);
        //只处理传递targetUid给chatID或者nick给到targetId这种传参方式
        String targetId = ValueUtil.getString(ext,url,"targetUid","");
        if(AccountUtils.isNickTargetId(chatIntentContext.targetId)){
            chatIntentContext.targetNick = chatIntentContext.targetId;
            chatIntentContext.targetId = targetId;
        }
    }


    /**
     * Null bundles count as empty. A messageId/clientId pair in url gives a MsgCode, and msgId
     * (from url, or from ext when url's is empty) then replaces it with msgId used for both parts.
     * For example, url messageId "a" and msgId "b" yield MsgCode("b","b"). With none of these keys
     * present, the result is null.
     */
    @Nullable
    public static MsgCode getInitMessageCode(Bundle url,Bundle ext){
        Bundle urlObject = url,extObject = ext;
        if(null == urlObject){
            urlObject = new Bundle();
        }
        if(null == extObject){
            extObject = new Bundle();
        }
        MsgCode msgForMark = null;
        if (urlObject.containsKey("messageId") || urlObject.containsKey("clientId")) {
            msgForMark = new MsgCode(urlObject.getString("messageId", null),
                    urlObject.getString("clientId", null));
        }

        if (urlObject.containsKey("msgId")  || extObject.containsKey("msgId")) {
            String msgId = urlObject.getString("msgId");
            if(TextUtils.isEmpty(msgId)){
                msgId = extObject.getString("msgId");}
            msgForMark = new MsgCode(msgId, msgId);
        }
        return msgForMark;
    }

    /**
     * Resolves the account for the identifier of the item parsed most recently.
     */
    private IAccount getAccount() {
        return AccountContainer.getInstance().getAccount(mIdentifier);
    }

    /**
     * Traces only when the shared map has a "linkTraceId" key; bizType is sent as a string, so an
     * unknown bizType is reported as "-1".
     */
    private void  monitorChat(ChatIntentContext chatIntentContext){
        if(mContextMap != null && mContextMap.containsKey("linkTraceId")) {
            Map argsParams = new HashMap<>();
            argsParams.put("targetId",chatIntentContext.targetId);
            argsParams.put("bizType",""+chatIntentContext.bizType);
            argsParams.put("datasourceType",chatIntentContext.dataSourceType);
            String linkTraceId = (String) mContextMap.get("linkTraceId");
            TraceReporter.forAccount(mIdentifier).track(linkTraceId, argsParams);
        }
    }

    /**
     * 将官方会话历史bizType转换为对应的类目bizType
     * @param bizType 官方会话历史bizType
     * @return 对应的类目bizType
     */
    private static int compatOfficialBizType(int bizType){
        // Six known values are remapped; 20007 maps to itself, and any other value is returned
        // unchanged, for example 20002 becomes 20502.
        if(bizType == 20001){
            return 20301;
        }
        if(bizType == 20002){
            return 20502;
        }
        if(bizType == 20003){
            return 20203;
        }
        if(bizType == 20004){
            return 20304;
        }
        if(bizType == 20007){
            return 20007;
        }
        if(bizType == 20008){
            return 20308;
        }
        return bizType;
    }
}
