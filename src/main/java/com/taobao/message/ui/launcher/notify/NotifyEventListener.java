/*
 * Registers message listeners with the im_bc, im_cc, imba and im_dingtalk data services when an
 * identifier logs in, removes them again on logout, and turns arriving messages into system and
 * in-app notifications. onLogin calls init, which adds each channel's NewMsgEventListener at most
 * once, guarded by the per-channel isXxxRegist flags, and then either subscribes DingTalk at once
 * or waits for that channel's login event. Each NewMsgEventListener filters a batch on a
 * background task, groups it by conversation and sorts each group by send time. It then notifies
 * for the newest message of each group through MsgNotifyManager and MsgInnerNotifyManager.
 * onLoginOut calls unInit, which removes the listeners whose flag is set and whose data service
 * can still be found.
 */
package com.taobao.message.ui.launcher.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.notification.FullLinkPushContext;
import com.taobao.message.chat.notification.inner.MsgInnerNotifyManager;
import com.taobao.message.chat.notification.system.MsgNotifyManager;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.AbstractConversationEventListener;
import com.taobao.message.datasdk.facade.inter.MessageEventListenerWithDataCompose;
import com.taobao.message.datasdk.facade.message.NewMessageExtUtil;
import com.taobao.message.datasdk.facade.message.newmsgbody.CustomMsgBody;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.init.dependency.NewMessageSummaryUtil;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notify event listener.
 *
 */

public class NotifyEventListener {
    /**
     * When this static field holds an IpChange, each method below passes its call to ipc$dispatch,
     * with a method descriptor string and its arguments, and returns that result instead of
     * running its own body; while it is null the body runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "NotifyEventListener";

    /**
     * Business config key: when its value is "1", the reminder check in onMessageArrive uses
     * msg.getReminder(); otherwise it reads the "reminder" JSON object from the ext map. The
     * lookup defaults to "0".
     */
    private static final String KEY_REMINDTYPE_NEW_LOGIC = "remindtype_new_logic";

    /**
     * Message listener for im_bc; set in init and nulled in unInit together with isBCRegist.
     */
    private NewMsgEventListener mBCMsgListener;

    private NewMsgEventListener mCCMsgListener;
    /**
     * Conversation listener, created only for the im_cc channel.
     */
    private NewCvsEventListener mCCCvsListener;
    /**
     * Created by newDTalkListener, either directly from init or later when the DingTalk login
     * event arrives; addDTalkListener returns early while it is non-null.
     */
    private NewMsgEventListener mDingTalkMsgListener;

    private NewMsgEventListener mImbaListener;
    /**
     * Each flag becomes true only after its listener was added and false only after it was
     * removed, so repeated onLogin calls do not add a second listener to the same service.
     */
    private boolean isDTalkRegist = false;
    private boolean isCCRegist = false;
    private boolean isBCRegist = false;
    private boolean isImbaRegist = false;


    /**
     * Delegates to init; calling it again for channels that are already registered adds nothing,
     * because of the flags.
     */
    public void onLogin(String identifier) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onLogin.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        init(identifier);
    }

    /**
     * Delegates to unInit; the DingTalk login listener registered by addDTalkListener is not
     * touched here.
     */
    public void onLoginOut(String identifier) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onLoginOut.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        unInit(identifier);
    }

    private void init(String identifier){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        if(Env.isDebug())
            MessageLog.e("MPMSGS.", "MsgNotification"," injectDependencies");


        // The account is read once and feeds the userId, long nick and target type of every
        // listener built below, so it must exist for this identifier whenever any channel passes
        // its check.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);

        IDataSDKServiceFacade dataServiceBC = MsgSdkAPI.getInstance().getDataService(identifier, "im_bc");
        // A channel is registered only if it is not yet registered, its data service exists, and
        // that service's identifier is not the string "default_identity_no_login".
        if(false == isBCRegist &&  null != dataServiceBC && false == "default_identity_no_login".equals(dataServiceBC.getIdentifier())){
            // The BC listener uses the fixed accountType "3", while CC and imba use the account's
            // target type; accountType together with userId is what onMessageArrive compares
            // against a sender to drop the user's own messages.
            mBCMsgListener = new NewMsgEventListener(identifier,"im_bc",String.valueOf(account.getUserId()),account.getLongNick(), "3");
            dataServiceBC.getMessageService().addEventListener(mBCMsgListener);
            isBCRegist = true;
        }

        IDataSDKServiceFacade dataServiceCC = MsgSdkAPI.getInstance().getDataService(identifier, "im_cc");
        if(false == isCCRegist && null != dataServiceCC && false == "default_identity_no_login".equals(dataServiceCC.getIdentifier())){
            mCCMsgListener = new NewMsgEventListener(identifier, "im_cc",String.valueOf(account.getUserId()),account.getLongNick(),String.valueOf(account.getTargetType()));
            // Only im_cc also gets a conversation listener; both of its listeners share the single
            // isCCRegist flag.
            mCCCvsListener = new NewCvsEventListener();

            dataServiceCC.getMessageService().addEventListener(mCCMsgListener);
            dataServiceCC.getConversationService().addEventListener(mCCCvsListener);
            isCCRegist = true;
        }

        IDataSDKServiceFacade dataServiceImba = MsgSdkAPI.getInstance().getDataService(identifier,"imba");

        if(false == isImbaRegist && null != dataServiceImba && false == "default_identity_no_login".equals(dataServiceImba.getIdentifier())){
            mImbaListener = new NewMsgEventListener(identifier,"imba", String.valueOf(account.getUserId()), account.getLongNick(), String.valueOf(account.getTargetType()));
            dataServiceImba.getMessageService().addEventListener(mImbaListener);
            isImbaRegist = true;
        }

        //注册钉钉消息监听
        addDTalkListener();

    }


    /**
     * Each channel is cleaned up only when its data service is still found and its flag is set;
     * the field is then nulled and the flag cleared, so a later init builds fresh listeners.
     */
    private void unInit(String identifier){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("unInit.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        if(Env.isDebug())
            MessageLog.e("MsgNotification"," unInit");

        IDataSDKServiceFacade dataServiceBC = MsgSdkAPI.getInstance().getDataService(identifier,"im_bc");
        if(dataServiceBC != null && mBCMsgListener != null && isBCRegist){
            dataServiceBC.getMessageService().removeEventListener(mBCMsgListener);
            mBCMsgListener = null;
            isBCRegist = false;
        }

        IDataSDKServiceFacade dataServiceCC = MsgSdkAPI.getInstance().getDataService(identifier,"im_cc");
        // Unlike the other channels, the CC branch checks only the flag and then removes the
        // message and conversation listeners independently, each only if its field is non-null.
        if(dataServiceCC != null && isCCRegist){
            if(mCCMsgListener != null){
                dataServiceCC.getMessageService().removeEventListener(mCCMsgListener);
                mCCMsgListener = null;
            }

            if(mCCCvsListener != null){
                dataServiceCC.getConversationService().removeEventListener(mCCCvsListener);
                mCCCvsListener = null;
            }
            isCCRegist = false;
        }

        IDataSDKServiceFacade dataServiceDTalk = MsgSdkAPI.getInstance().getDataService(identifier,"im_dingtalk");
        if(dataServiceDTalk != null && mDingTalkMsgListener != null && isDTalkRegist){
            dataServiceDTalk.getMessageService().removeEventListener(mDingTalkMsgListener);
            mDingTalkMsgListener = null;
            isDTalkRegist = false;
        }

        IDataSDKServiceFacade dataServiceImba = MsgSdkAPI.getInstance().getDataService(identifier,"imba");
        if(dataServiceImba != null && mImbaListener != null && isImbaRegist){
            dataServiceImba.getMessageService().removeEventListener(mImbaListener);
            mImbaListener = null;
            isImbaRegist = false;
        }


    }


    /**
     * Login listener for the DingTalk channel. Null events are ignored; on an event of type
     * "00002" it reads the current account and calls newDTalkListener, which also unregisters this
     * listener.
     */
    private EventListener dTalkListener = new EventListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onEvent(Event<?> event) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onEvent.(Lcom/taobao/message/kit/tools/event/Event;)V", new Object[]{this, event});
                return;
            }

            if(null == event)
                return;
            if(TextUtils.equals(event.type, "00002")){
                //登录进来之后
                IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                newDTalkListener(account);
            }
        }
    };

    /**
     * Subscribes DingTalk messages now if the account is already logged in on im_dingtalk;
     * otherwise it registers dTalkListener so the subscription happens at login. If the login
     * service is missing, nothing is subscribed.
     */
    private void addDTalkListener(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("addDTalkListener.()V", new Object[]{this});
            return;
        }

        if (mDingTalkMsgListener != null) {
            return;
        }

        // A null account takes the else branch and waits for the login event rather than
        // subscribing.
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());

        if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_dingtalk")) {

            MessageLog.e(TAG,"isWuKongLogin true");
            // 钉聊已经登录，直接拿到钉聊登录态，进行消息订阅
            newDTalkListener(account);
        } else {
            // 钉聊未登录，注册登录监听，拿到钉聊登录态后进行消息订阅
            ILoginService dingtalkLoginService = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(), "im_dingtalk");
            if (dingtalkLoginService != null) {
                dingtalkLoginService.registerLoginListener(dTalkListener);
            }
        }
    }

    /**
     * Builds the DingTalk listener with the account's "openId" ext value as userId and accountType
     * "-2", guarded by the same flag, null and identifier checks as the other channels.
     */
    private void newDTalkListener(IAccount account){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("newDTalkListener.(Lcom/taobao/message/account/IAccount;)V", new Object[]{this, account});
            return;
        }

        IDataSDKServiceFacade dataServiceDTalk = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(),"im_dingtalk");
        if(dataServiceDTalk != null && false == isDTalkRegist &&  false == "default_identity_no_login".equals(dataServiceDTalk.getIdentifier())){
            // The account's ext map must be non-null here; a missing "openId" entry leaves userId
            // null, and then no sender id matches it in the own-message filter.
            Map map = account.getExtMap();
            String openId = (String)map.get("openId");
            mDingTalkMsgListener = new NewMsgEventListener(TaoIdentifierProvider.getIdentifier(),"im_dingtalk", openId, account.getLongNick(),"-2");
            dataServiceDTalk.getMessageService().addEventListener(mDingTalkMsgListener);
            isDTalkRegist = true;
        }

        // The login listener is unregistered in every case, even when no subscription was made
        // above, so later login events do not retry the subscription.
        ILoginService dingtalkLoginService = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(), "im_dingtalk");
        if (dingtalkLoginService != null) {
            dingtalkLoginService.unRegisterListener(dTalkListener);
        }

    }

    /**
     * One instance per channel. It stores the identity used to skip the user's own messages and a
     * summary helper bound to the identifier and channel. Only onMessageArrive does any work.
     */
    public static class NewMsgEventListener implements MessageEventListenerWithDataCompose {
        public static transient volatile IpChange $ipChange;

        private NewMessageSummaryUtil messageSummaryUtil;
        private String identifierType;
        private String identifier;
        private String userId;
        private String userLongNick;
        private String accountType;

        public NewMsgEventListener(String identifier,String identifierType, String userId,String userLongNick, String accountType) {
            this.identifier = identifier;
            this.identifierType = identifierType;
            this.userId = userId;
            this.userLongNick = userLongNick;
            this.accountType = accountType;
            // The summary helper is always created here, so getSummary's fallback to the message's
            // own summary applies only when it is handed a null helper.
            messageSummaryUtil = new NewMessageSummaryUtil(identifier,identifierType);
        }

        @Override
        public void onMessageArrive(List<Message> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageArrive.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

            // A null or empty batch returns before any background task is posted.
            if(CollectionUtil.isEmpty(list)) return;


            // All filtering and notifying runs on a background task via Coordinator; the batch
            // list is read from that task after this method has returned.
            Coordinator.doBackGroundTask(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }

                    List<Message> list1 = list;

                    MessageLog.e("MPMSGS.","MsgNotification"," onGetMessage:"+(null == list1 ? "null" : list1.size()));

                    // bizhintsMap carries only the channel, and hintMap stays empty; both are
                    // passed into every FullLinkPushContext built below.
                    Map<String, Object> bizhintsMap = new HashMap<>();
                    bizhintsMap.put("channel", identifierType);
                    HashMap<String, Object> hintMap = new HashMap<String, Object>();


                    //按会话分组需要提醒的消息
                    if (list.size() > 0) {
                        // LinkedHashMap keeps conversations in the order they first appear in the
                        // batch, so notifications go out in that order.
                        LinkedHashMap<String, List<Message>> messageMap = new LinkedHashMap<>();

                        // A message is kept only if it was not sent by this user, has status 0 and
                        // is not special. Example: sender targetId "123" with targetType "3" is
                        // dropped as the user's own message when userId is "123" and accountType
                        // is "3", but it is kept if its targetType is "0".
                        for (Message msg : list) {
                            //过滤当前用户自己发送的消息、非正常状态的消息和特殊消息
                            if (!(msg.getSender() != null
                                    && TextUtils.equals(msg.getSender().getTargetId(), userId)
                                    && TextUtils.equals(msg.getSender().getTargetType(), accountType))
                                    && msg.getStatus() == 0
                                    && !isSpecialFilterMsg(msg)) {
                                if (msg.getExt() != null) {
                                    // Messages whose ext marks messageCurrentConversation as true
                                    // are dropped entirely, before any reminder check.
                                    if (ValueUtil.getBoolean(msg.getExt(), "messageCurrentConversation")) {
                                        continue;
                                    } else {
                                        if ("1".equals(ConfigCenterManager.getBusinessConfig(KEY_REMINDTYPE_NEW_LOGIC, "0"))) {
                                            // Under the new logic, remind type 0 drops the
                                            // message, while a null reminder keeps it.
                                            if (msg.getReminder() != null && msg.getReminder().getRemindType() == 0) {
                                                continue;
                                            }
                                        } else if (msg.getExt().containsKey("reminder")) {
                                            // If the "reminder" entry is not a JSONObject, the
                                            // cast exception is swallowed and the message is kept.
                                            try {
                                                JSONObject reminder = (JSONObject) msg.getExt().get("reminder");
                                                if (null != reminder && !reminder.getBooleanValue("reminder")) {
                                                    continue;
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                                // Groups the kept messages by conversation code; each list is
                                // created holding one message, so no group is ever empty.
                                if (messageMap.containsKey(msg.getConversationCode())) {
                                    messageMap.get(msg.getConversationCode()).add(msg);
                                } else {
                                    List<Message> messageList = new ArrayList<>();
                                    messageList.add(msg);
                                    messageMap.put(msg.getConversationCode(), messageList);
                                }
                            }
                        }

                        MessageLog.e("MPMSGS.","MsgNotification"," after filter Message"+ messageMap.size() );

                        for(Map.Entry<String, List<Message>> entry : messageMap.entrySet()){

                            List<Message> messages = entry.getValue();

                            //按照时间排序
                            Collections.sort(messages, messageDOComparator);

                            Bundle bundle = new Bundle();

                            // After the ascending sort by send time, the last element is the
                            // newest message, and it drives the main notification.
                            Message lastmsg = messages.get(messages.size()-1);

                            // Sets remindType 1 when any message in the group lists the current
                            // account's userId among its @-mentioned ids; the account is looked up
                            // again by identifier for each message.
                            for(Message msg : messages){

                                List<String> atIds = getMessageAtUserIds(msg);
                                if(atIds != null && atIds.contains(String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()))){
                                    bundle.putInt("remindType",1);//仅提醒我
                                    continue;
                                }
                            }
                            bundle.putInt("msg_type", lastmsg.getMsgType());

                            // remindType 3 is written after the mention loop, so a newest message
                            // with ext senderRoleType "1" overrides a mention's remindType 1.
                            if(null != lastmsg.getExt() && lastmsg.getExt().containsKey("senderRoleType")
                                                            && "1".equals((String) lastmsg.getExt().get("senderRoleType"))){
                                bundle.putInt("remindType",3);//标记为商家消息
                            }

                            // The bundle carries the newest message's viewMap, which
                            // getMessageAtUserIds may have just extended with a cached "atUserIds"
                            // entry.
                            bundle.putSerializable("viewMap", (Serializable) lastmsg.getViewMap());

                            // The push context wraps only the newest message, not the whole group.
                            FullLinkPushContext param = new FullLinkPushContext(hintMap, bizhintsMap, Arrays.asList(lastmsg));
                            //判断是否加入了inAppPush的标记
                            boolean inAppPush = false;
                            // inAppPush depends only on whether the key is present, whatever its
                            // value.
                            if(null != lastmsg.getExt()){
                                inAppPush = lastmsg.getExt().containsKey("inAppPush");
                            }

                            // Without inAppPush, the system notification goes out here with a null
                            // title and the default summary, before the bundle gets isPrint or an
                            // action URL.
                            if (false == inAppPush) {
                                //后台push具有的消息提醒
                                MsgNotifyManager.getInstance().sendNotify(lastmsg.getConversationCode(), identifierType, null, getSummary(lastmsg,messageSummaryUtil), bundle, param);
                            }

                            //系统消息队列的提醒
                            for(int i =0 ; i < messages.size()-1; i++){
                                //消息类型为137，不显示推送,但是发个消息给系统通知
                                if(messages.get(i).getMsgType() == 137){
                                    // The loop stops before the newest message. Each earlier
                                    // message of type 137 writes its own viewMap into a copy of
                                    // the shared bundle, so the newest message's viewMap is kept.
                                    Bundle innerBundle = new Bundle(bundle);
                                    innerBundle.putSerializable("viewMap", (Serializable) messages.get(i).getViewMap());
                                    // Each inner notify for an earlier type 137 message uses that
                                    // message's own id and viewMap, but the newest message's
                                    // summary.
                                    MsgInnerNotifyManager.getInstance().sendInnerNotify(messages.get(i), identifierType,null,getSummary(lastmsg,messageSummaryUtil),messages.get(i).getCode().getMessageId(), innerBundle);
                                }

                            }

                            // title stays null and summary stays the helper's summary unless the
                            // inAppPush JSON provides non-empty replacements.
                            String title = null;
                            String summary = getSummary(lastmsg, messageSummaryUtil);
                            boolean isPush = true;
                            if (inAppPush){
                                try {
                                    // The ext value is expected to be a JSON string. Any cast or
                                    // parse failure is logged and leaves title, summary and isPush
                                    // at their defaults, so a notification is still sent.
                                    String pushJsonObject = (String) lastmsg.getExt().get("inAppPush");
                                    JSONObject json = JSON.parseObject(pushJsonObject);
                                    if(null != json) {
                                        String tempTitle = json.getString("title");
                                        String tempSummary = json.getString("content");
                                        String tempActionUrl = json.getString("actionUrl");
                                        JSONArray jsonArray = json.getJSONArray("whiteAppKeys");
                                        // whiteAppKeysV2 replaces whiteAppKeys whenever the key
                                        // exists. Example: whiteAppKeys ["a"] with whiteAppKeysV2
                                        // [] yields an empty list, so isPush is true. The list is
                                        // always matched against the im_cc app key, whatever the
                                        // channel.
                                        if(json.containsKey("whiteAppKeysV2")){
                                            jsonArray = json.getJSONArray("whiteAppKeysV2");
                                        }

                                        if (!TextUtils.isEmpty(tempTitle)) {
                                            title = tempTitle;
                                        }
                                        if (!TextUtils.isEmpty(tempSummary)) {
                                            summary = tempSummary;
                                        }
                                        if (!TextUtils.isEmpty(tempActionUrl)) {
                                            bundle.putString("inAppPushActionUrl", tempActionUrl);
                                        }

                                        //白名单为空或包含当前appKey时才提醒
                                        if(jsonArray == null || jsonArray.isEmpty() || jsonArray.contains(Env.getAppKey("im_cc"))) {
                                            isPush = true;
                                        } else {
                                            isPush = false;
                                        }

                                    }
                                }catch (Exception e){
                                    MessageLog.e("BaseRunnable",e.toString());
                                }
                            }

                            // isPrint is copied as its string form, so a Boolean true becomes
                            // "true".
                            if (null != lastmsg.getExt() && lastmsg.getExt().containsKey("isPrint")){
                                bundle.putString("isPrint", String.valueOf(lastmsg.getExt().get("isPrint")));
                            }

                            //不在推送白名单内时不发通知消息
                            if(isPush){
                                // The in-app notification uses the possibly replaced title and
                                // summary and the newest message's id.
                                MsgInnerNotifyManager.getInstance().sendInnerNotify(lastmsg, identifierType,title,summary,lastmsg.getCode().getMessageId(), bundle);
                                // smartSystemNotifySwitch defaults to "1", so the extra system
                                // notification is on unless the config says otherwise.
                                boolean smartNotifyStatus = "1".equals(ConfigCenterManager.getBusinessConfig("smartSystemNotifySwitch","1"));
                                // Only inAppPush messages reach this system notification; the
                                // others already had theirs sent above, so each group sends at
                                // most one system notification.
                                if(inAppPush && smartNotifyStatus){
                                    //内部自由push消息
                                    MsgNotifyManager.getInstance().sendNotify(lastmsg.getConversationCode(), identifierType,title,summary, bundle, param);
                                }
                            }

                        }




                    }

                }
            });
        }

        /**
         * Returns null when the message or its original data is null, or when the original data
         * has no atUserIds. Otherwise it returns the list cached in the viewMap, or parses it and
         * caches it there for the next call.
         */
        private List<String> getMessageAtUserIds(Message message) {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (List) change.ipc$dispatch("getMessageAtUserIds.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Ljava/util/List;", new Object[]{this, message});
            }

            if(message == null || null == message.getOriginalData()){
                return null;
            }

            //优先使用viewMap中已缓存的值
            if(null != message.getViewMap() && message.getViewMap().containsKey("atUserIds")){
                return (List<String>)(message.getViewMap().get("atUserIds"));
            }

            try {
                // The original data is serialized to JSON and parsed back, so any object shape can
                // be read as a JSONObject.
                JSONObject originData = JSON.parseObject(JSON.toJSONString(message.getOriginalData()));
                if(originData.containsKey("atUserIds")){
                    try{
                        // Example: original data {"atUserIds":["1","2"]} yields ["1","2"], which
                        // is then stored under viewMap "atUserIds".
                        List<String> atslist = Arrays.asList(originData.getJSONArray("atUserIds").toArray(new String[0]));
                        message.setViewMapValue("atUserIds",atslist);
                        return atslist;
                    }catch (Exception e){
                        if(MessageLog.isDebug()){
                            MessageLog.d("NotifyEventListener", e);
                        }
                        // Fallback when atUserIds cannot be read as an array, for instance when it
                        // is stored as the string "[\"1\"]": the string is parsed as a JSON array
                        // instead.
                        List<String> atslist = Arrays.asList(JSON.parseArray(originData.getString("atUserIds")).toArray(new String[0]));
                        message.setViewMapValue("atUserIds",atslist);
                        return atslist;
                    }
                }else{
                    return null;
                }
            }catch (Exception e){
                // In debug builds the failure is rethrown into the background task; otherwise it
                // is logged and the message counts as having no mentions.
                if(Env.isDebug()){
                    throw e;
                }else{
                    MessageLog.e(TAG, e);
                }
                return null;
            }
        }

        /**
         * Returns true for messages that must not notify. On the im_bc channel, a type 109 message
         * whose custom header has cstmMsgTrans "1" is filtered; every other message goes through
         * the general check on biz data ext "silent".
         */
        private boolean isSpecialFilterMsg(Message message) {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("isSpecialFilterMsg.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Z", new Object[]{this, message});
            }

            boolean result = false;
            // 过滤客服透传消息
            // BC特殊过滤逻辑
            if ("im_bc".equals(identifierType) &&
                    message.getMsgType() == 109
                    && message.getOriginalData() != null
                    ) {

                try{
                    CustomMsgBody msgBody = new CustomMsgBody(message.getOriginalData());
                    result =  "1".equals(msgBody.getHeader().cstmMsgTrans);
                    if(result)
                        return result;
                }catch (Throwable e){
                    // A failure in the BC check is logged and falls through to the general check.
                    MessageLog.e("isSpecialFilterMsg",Log.getStackTraceString(e));
                }
            }


            // 通用过滤逻辑
            try {
                // "silent" defaults to "0", so a message without that ext value is not filtered.
                result = "1".equals(NewMessageExtUtil.getMsgBizDataExt(message, "silent", "0"));
                return result;
            } catch (Throwable e) {
                MessageLog.e("isSpecialFilterMsg",Log.getStackTraceString(e));
            }

            // Reached only if the general check throws; result is then false, because a true BC
            // result would have returned earlier.
            return result;
        }

        /**
         * 文本提醒摘要
         */
        private String getSummary(Message message, NewMessageSummaryUtil util){
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("getSummary.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/message/launcher/init/dependency/NewMessageSummaryUtil;)Ljava/lang/String;", new Object[]{this, message, util});
            }

            // Falls back to the message's own summary only when no helper is passed in.
            if(util == null) return message.getSummary();
            return util.getMessageSummary(message);
        }

        /**
         * Deletions, read states, revokes, sends and updates never produce notifications; this
         * callback and the ones below only honour the dispatch hook.
         */
        @Override
        public void onMessageDelete(List<NtfMessageStatusUpdate> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageDelete.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageDeleteByConversation.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageDeleteByTag(List<String> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageDeleteByTag.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageReadStatus(List<NtfMessageReadState> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageReadStatus.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageRevoke.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageSend(List<SendMessageProgress> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageSend.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }

        @Override
        public void onMessageUpdate(List<NtfMessageUpdate> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onMessageUpdate.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

        }
    }

    /**
     * The private constructor means only the outer class creates it, which init does for im_cc
     * alone.
     */
    public static class NewCvsEventListener extends AbstractConversationEventListener {
        public static transient volatile IpChange $ipChange;

        private NewCvsEventListener() {
        }

        @Override
        public void onConversationUpdate(List<NtfConversationUpdate> list) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onConversationUpdate.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }

            // A null or empty batch returns at once; otherwise each update's conversation is
            // collected into a local list.
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            List<Object> list1 = new ArrayList<>();

            for (NtfConversationUpdate conv : list) {
                list1.add(conv.getConversation());
            }
        }
    }

    /**
     * Orders messages by ascending send time and returns 0 for equal times, and Collections.sort
     * is stable, so ties keep their arrival order. Example: send times 200 and 100 sort to 100,
     * 200, and the message at 200 becomes lastmsg.
     */
    private static Comparator<Message> messageDOComparator = new Comparator<Message>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public int compare(Message o1, Message o2) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("compare.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)I", new Object[]{this, o1, o2})).intValue();
            }

            if (o1.getSendTime() > o2.getSendTime()) {
                return 1;
            } else if (o1.getSendTime() < o2.getSendTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    };
}
