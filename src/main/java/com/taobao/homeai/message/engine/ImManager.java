/*
 * Gathers the conversations of three message-SDK channels for the logged-in user and feeds them
 * into one ConversationDispatcher. The channels are keyed "imba", "im_cc" and "im_bc". One
 * instance is built eagerly by InstanceHolder, and its constructor registers a login broadcast
 * receiver and a foreground/background listener. A login by a different user clears the cached
 * services and listeners, starts the message SDK again and reloads all three lists; a logout
 * resets unread state and uninitialises the SDK. Each data service field is fetched from MsgSdkAPI
 * on first use and set back to null on reset, so the next use fetches one bound to the current
 * user id. Deletes, mark-read, remind switches and message removal are asynchronous, and their
 * DataCallback results are only logged, alarmed or passed to a caller's callback.
 */
package com.taobao.homeai.message.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.task.Coordinator;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.event.MessageEvent;
import com.taobao.homeai.message.engine.extension.biz.BCWhiteListManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.homeai.message.sdk.init.SdkLifecycle;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.message.chat.component.messageflow.dp.MessageDataProviderBuilder;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.kit.core.BaseLazySingleInstance;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BadgeUpdater;
import app.media.ChatEventListener;
import app.media.ConversationDispatcher;
import app.media.ConversationEventHandler;
import app.media.ConversationProcessor;
import app.media.ForegroundMonitor;
import app.media.MessageEventDispatcher;
import app.media.MessageImbaService;
import app.media.MessageLog2;

@Keep
public class ImManager extends BaseLazySingleInstance<ImManager> implements ForegroundMonitor.TaskSwitchListener {

    /**
     * Data service for the "imba" channel. It stays null until checkImbaService or
     * deleteImbaConversation fetches it, and clearEventListener sets it back to null so the next
     * fetch uses the then-current user id.
     */
    public  IDataSDKServiceFacade mIMBAConversationService;
    /**
     * Data service for "im_cc", fetched in listCCConversation or a CC delete and set back to null
     * by clearEventListener.
     */
    public  IDataSDKServiceFacade mCCConversationService;
    /**
     * Data service for "im_bc", fetched in listBCConversationList or deleteBCConversation and set
     * back to null by clearEventListener.
     */
    public  IDataSDKServiceFacade mBCConversationService;

    /**
     * Receives each channel's list through updateConversations under that channel's key. It also
     * holds the unread count that updateBadger reads and the processors set through
     * setConversationSourceProcessor.
     */
    public ConversationDispatcher mConversationDataSource;
    public static final String KEY_FANS_COUNT = "newFollowerCount";
    public static final String KEY_NEW_FANS = "newFollowerRedDotUpdate";

    /**
     * Per-channel conversation event handlers. A non-null value means the handler has already been
     * added to that channel's current service, which stops repeated list calls from adding a
     * second one.
     */
    private ConversationEventHandler mBCCoversationEventListener;
    private ConversationEventHandler mCCCoversationEventListener;
    private ConversationEventHandler mImbaCoversationEventListener;

    /**
     * Passes imba message-service events on to listeners added through registMsgEventListener. It
     * is created only by listIMBAConversation, so until then registrations are dropped.
     */
    private MessageEventDispatcher mImbaMsgEventListener;
    private static String TAG = "ConversationManager";

    /**
     * Static and initially true. The task switch callbacks set it, and updateBadger reads it so
     * that the badge task is only scheduled while the app is in the background.
     */
    public static boolean isForeground=true;
    /**
     * The single receiver of forwarded lifecycle events. Every forward is skipped while this is
     * null.
     */
    private ManagerCallback mManagerCallback;
    /**
     * Builds the instance when the holder class is first loaded. The constructor's receiver and
     * listener registration therefore happens on the first create or getInstance call.
     */
    public static class InstanceHolder{
        private static ImManager instance;
        static {
            instance = new ImManager();
        }
        public static ImManager getInstance(){
            return instance;
        }
    }
    /**
     * Hooks forwarded by this manager. onLogin and onLogout are called after a login broadcast has
     * been handled, onTaskSwitchToForeground after the session refresh, and
     * onCompletCoversationQueue whenever the method of that name is called on this manager.
     */
    public interface ManagerCallback{
        void onTaskSwitchToForeground();
        void onLogin();
        void onLogout();
        void onCompletCoversationQueue();
    }
    /**
     * Returns the held instance through BaseLazySingleInstance.getLazy. The lazy hook
     * costlyIdempotentOperation returns this unchanged.
     */
    public static ImManager create(){
        return InstanceHolder.getInstance().getLazy();
    }

    /**
     * Uses the application context for the login receiver. It creates the dispatcher with this
     * manager as its owner and installs this manager as the foreground monitor's task switch
     * listener.
     */
    public ImManager(){
        LoginBroadcastHelper.registerLoginReceiver(AppContextProvider.getContext(),new MsgLoginBroadcastReceiver());
        mConversationDataSource =new ConversationDispatcher(this);
        ForegroundMonitor.getInstance(AppContextProvider.getApplication()).setTaskSwitchListener(this);
    }
    /**
     * Chat extensions stored for other code, which reads them through getImChatExtends; this class
     * only stores and returns them.
     */
    private List<ChatEventListener> mImChatExtends;
    public  ConversationDispatcher getDataSource(){
        return mConversationDataSource;
    }

    /**
     * The user id recorded by the last listAllConversation call that passed the session check. The
     * login receiver compares against it, so a login broadcast for the user already loaded causes
     * no reset or reload.
     */
    private String lastValidataUserId;

    /**
     * Returns at once when the session is invalid. Otherwise it records the user id on the calling
     * thread and then, on a Coordinator task, initialises the SDK if needed and requests imba,
     * im_cc and im_bc in that order. Each request is asynchronous, so their lists can reach the
     * dispatcher in any order.
     */
    public void listAllConversation() {
        if(!IHomeLogin.getInstance().isSessionValid()){
            MessageLog2.logEvent(MessageLog2.consumeTag, "enter listAllConversation, no login invalidate, nothing happen", false);
            return;
        }
        lastValidataUserId=IHomeLogin.getInstance().getUserId();
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                // Initialising here makes sure the SDK is started before the list methods ask
                // MsgSdkAPI for data services.
                if(!SdkLifecycle.initialized){
                    SdkLifecycle.initSdk(AppContextProvider.getApplication(), null);
                }
                listIMBAConversation();
                listCCConversation();
                listBCConversation();
            }
        });
    }

    /**
     * Forwards to the callback and does nothing when none is set.
     */
    public void onCompletCoversationQueue(){
        if(mManagerCallback!=null)
            mManagerCallback.onCompletCoversationQueue();
    }

    public void setManagerCallback(ManagerCallback mManagerCallback) {
        this.mManagerCallback = mManagerCallback;
    }

    /**
     * Fetches the imba service for the current user's identifier only while the field is null. The
     * field can still be null afterwards, so callers must test it before use.
     */
    public void checkImbaService() {
        if (mIMBAConversationService == null) {
            mIMBAConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "imba");
        }

    }

    /**
     * Requests every imba conversation and keeps the list delivered to onData. On onComplete it
     * hands that list to the dispatcher under "imba". onError does nothing, so the dispatcher
     * keeps whatever imba list it had. After starting the request, it adds a conversation event
     * handler and a message event dispatcher, each once per service lifetime.
     */
    private void listIMBAConversation() {
        MessageLog2.logEventWithDetail(MessageLog2.consumeTag, MessageLog2.imbaTag, "enter listIMBAConversation", false);
        checkImbaService();
        if(mIMBAConversationService==null){
            return ;
        }
        Map<String, Object> extension = new HashMap<>();
        // The same two flags, needComposeData true and needCallbackFirst false, are sent for all
        // three channels.
        extension.put("needComposeData", true);
        extension.put("needCallbackFirst", false);
        mIMBAConversationService.getConversationService().listAllConversation(extension,
                new DataCallback() {
                    // Holds the list from onData. If onComplete arrives without a prior onData,
                    // this is still null and null is what updateConversations receives.
                    private List<Conversation> conversations;
                    @Override
                    public void onData(Object o) {
                        setConversations((List<Conversation>) o);
                    }

                    public void setConversations(List<Conversation> conversations) {
                        this.conversations = conversations;
                    }

                    @Override
                    public void onComplete() {
                        MessageLog2.logEventWithDetail(MessageLog2.consumeTag, MessageLog2.imbaTag, "enter listImbaConversation onData succces imba:" + conversations, false);
                        mConversationDataSource.updateConversations("imba", conversations);
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                    }
                });

        // The handler is added only while the field is null, so repeated listAllConversation calls
        // reuse one handler. After clearEventListener has nulled it, a new handler goes to the
        // newly fetched service.
        if(mImbaCoversationEventListener==null){
            mImbaCoversationEventListener=new ConversationEventHandler(this,"imba");
            mIMBAConversationService.getConversationService().addEventListener(mImbaCoversationEventListener);
        }
        if(mImbaMsgEventListener==null){
            mImbaMsgEventListener=new MessageEventDispatcher();
            mIMBAConversationService.getMessageService().addEventListener(mImbaMsgEventListener);
        }
    }



    /**
     * Follows the imba flow for the "im_cc" channel but fetches its service inline. It adds only a
     * conversation event handler and no message event listener.
     */
    private void listCCConversation() {
        MessageLog2.logEventWithDetail(MessageLog2.consumeTag, MessageLog2.ccTag, "enter listCCConversation", false);
        if(mCCConversationService==null){
            mCCConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "im_cc");
        }
        // The service lookup can return null, so stop before calling anything on it.
        if(mCCConversationService==null){
            return ;
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("needComposeData", true);
        extension.put("needCallbackFirst", false);
        mCCConversationService.getConversationService().listAllConversation(extension,
                new DataCallback() {
                    private List<Conversation> conversations;

                    @Override
                    public void onData(Object o) {
                        setConversations((List<Conversation>) o);

                    }

                    public void setConversations(List<Conversation> conversations) {
                        this.conversations = conversations;
                    }

                    @Override
                    public void onComplete() {
                        MessageLog2.logEventWithDetail(MessageLog2.consumeTag, MessageLog2.ccTag, "enter listCCConversation onData succces CC:" + conversations, false);
                        mConversationDataSource.updateConversations("im_cc", conversations);
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                    }
                });

        if(mCCCoversationEventListener==null){
            mCCCoversationEventListener=new ConversationEventHandler(this,"im_cc");
            mCCConversationService.getConversationService().addEventListener(mCCCoversationEventListener);
        }
    }

    /**
     * Loads BC conversations at once when the white-list filter is off or BCWhiteListManager
     * already reports enabled. Otherwise loading waits for the white-list listener's onComplete.
     */
    public void listBCConversation(){
        if(!MessageConfig.isBcWhiteFilterEnabled()){
            listBCConversationList();
        }else {
            if(BCWhiteListManager.getInstance().isEnabled())
                listBCConversationList();
            else {
                // wait for the white list before loading BC conversations
                BCWhiteListManager.getInstance().requestWhiteList(new BCWhiteListManager.WhiteListListener() {
                    @Override
                    public void onComplete() {
                        listBCConversationList();
                    }
                });
            }

        }

    }
    /**
     * Runs the same list-and-dispatch flow for "im_bc". The result goes to the dispatcher under
     * that key, and one conversation event handler is added per service.
     */
    private void listBCConversationList() {
        MessageLog2.logEventList(new String[]{MessageLog2.consumeTag, MessageLog2.bcTag}, "enter listBCConversationList", false);
        // Fetched here too, because deleteBCConversation or a reset may have left the field in any
        // state.
        if(mBCConversationService==null){
            mBCConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "im_bc");
        }
        if(mBCConversationService==null){
            return ;
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("needComposeData", true);
        extension.put("needCallbackFirst", false);
        mBCConversationService.getConversationService().listAllConversation(extension,
                new DataCallback() {
                    private List<Conversation> conversations;

                    @Override
                    public void onData(Object o) {
                        setConversations((List<Conversation>) o);

                    }

                    public void setConversations(List<Conversation> conversations) {
                        this.conversations = conversations;
                    }

                    @Override
                    public void onComplete() {
                        MessageLog2.logEventWithDetail(MessageLog2.consumeTag, MessageLog2.bcTag, "enter listBCConversation onData succces BC:" + conversations, false);
                        mConversationDataSource.updateConversations("im_bc", conversations);
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                    }
                });

        if(mBCCoversationEventListener==null){
            mBCCoversationEventListener=new ConversationEventHandler(this,"im_bc");
            mBCConversationService.getConversationService().addEventListener(mBCCoversationEventListener);
        }
    }

    /**
     * Deletes one BC conversation by its conversation code. The service is fetched when the field
     * is null. Outcomes are only logged and reported as alarms: the caller gets no result, and no
     * local list is changed here.
     */
    public void deleteBCConversation(final Conversation conversation) {
        if(mBCConversationService==null){
            mBCConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "im_bc");
        }
        mBCConversationService.getConversationService().deleteConversationByCcodes(Collections.singletonList(conversation.getConversationCode())
                ,null
                ,new DataCallback() {
                    @Override
                    public void onData(Object o) {
                    }
                    @Override
                    public void onComplete() {
                        MessageLog2.commitSuccessAlarm("MsgDeleteConver", "BCConversation");
                        MessageLog2.logEvent(MessageLog2.bcTag, "deleteBCConversation onSuccess " + conversation.getConversationCode(), false);
                    }
                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog2.logEvent(MessageLog2.bcTag, "deleteBCConversation onError " + s + " |" + s1 + conversation.getConversationCode(), true);
                        // The failure alarm is keyed by the target id of the conversation's
                        // identifier, while the log line uses the conversation code.
                        MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "BCConversation", conversation.getConversationIdentifier().getTarget().getTargetId(), "onError", s + "," + s1);
                    }
                }
        );

    }

    /**
     * Follows the same delete flow on the imba service, with alarms reported under
     * IMBAConversation. Both the success and the error path log the same message text.
     */
    public void deleteImbaConversation(final Conversation conversation) {
        if(mIMBAConversationService==null){
            mIMBAConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "imba");
        }
        mIMBAConversationService.getConversationService().deleteConversationByCcodes(Collections.singletonList(conversation.getConversationCode())
                ,null
                ,new DataCallback() {
                    @Override
                    public void onData(Object o) {
                    }
                    @Override
                    public void onComplete() {
                        MessageLog2.commitSuccessAlarm("MsgDeleteConver", "IMBAConversation");
                        MessageLog2.logEvent(MessageLog2.imbaTag, "enter deleteCCConversation remove from mImbaConversations, conversation " + conversation.getConversationCode(), false);
                    }
                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog2.logEvent(MessageLog2.imbaTag, "enter deleteCCConversation remove from mImbaConversations, conversation " + conversation.getConversationCode(), false);
                        MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "IMBAConversation", conversation.getConversationIdentifier().getTarget().getTargetId(), "onError", s + " ," + s1);
                    }
                }
        );

    }

    /**
     * Follows the same delete flow on the im_cc service, with alarms under CCConversation. Its
     * failure alarm uses the conversation's target id.
     */
    public void deleteCCConversation(final Conversation conversation) {
        if(mCCConversationService==null){
            mCCConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "im_cc");
        }
        mCCConversationService.getConversationService().deleteConversationByCcodes(Collections.singletonList(conversation.getConversationCode())
                ,null
                ,new DataCallback() {
                    @Override
                    public void onData(Object o) {
                    }
                    @Override
                    public void onComplete() {
                        MessageLog2.commitSuccessAlarm("MsgDeleteConver", "CCConversation");
                        MessageLog2.logEvent(MessageLog2.ccTag, "enter deleteCCConversation remove from mCCConversations, conversation " + conversation.getConversationCode(), false);
                    }
                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog2.logEvent(MessageLog2.ccTag, "enter deleteCCConversation remove from mCCConversations, conversation " + conversation.getConversationCode(), false);
                        MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "CCConversation", conversation.getConversationIdentifier().getTarget().getTargetId(), "onError", s + " ," + s1);
                    }
                }
        );

    }
    /**
     * Takes the conversation code directly. With no Conversation available, the failure alarm is
     * keyed by that code instead of a target id.
     */
    public void deleteCCConversation(final String conversationCode) {
        if(mCCConversationService==null){
            mCCConversationService =
                    MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId()), "im_cc");
        }

        mCCConversationService.getConversationService().deleteConversationByCcodes(Collections.singletonList(conversationCode)
                ,null
                ,new DataCallback() {
                    @Override
                    public void onData(Object o) {
                    }
                    @Override
                    public void onComplete() {
                        MessageLog2.commitSuccessAlarm("MsgDeleteConver", "CCConversation");
                        MessageLog2.logEvent(MessageLog2.ccTag, "enter deleteCCConversation remove from mCCConversations, conversation " + conversationCode, false);
                    }
                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog2.logEvent(MessageLog2.ccTag, "enter deleteCCConversation remove from mCCConversations, conversation " + conversationCode, false);
                        MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "CCConversation", conversationCode, "onError", s + " ," + s1);
                    }
                }
        );

    }




    /**
     * Passes 0 for bizType and entityType, so any cache lookup uses MessageConfig.pageCodeProfile
     * as the biz type.
     */
    public void markReadIMBA(String cCode, Object conversation) {
        markReadIMBA(cCode, conversation, 0, 0);
    }

    /**
     * Marks one imba conversation as read. The code comes from cCode, or from the conversation
     * object when cCode is empty. The Conversation used is the one passed in or, when that is
     * null, a cache entry looked up by code, target type "-1" and biz type. For example, bizType 0
     * looks up with pageCodeProfile as text, while bizType 7 looks up with "7". Any exception
     * thrown while preparing or sending is caught and logged together with cCode.
     */
    public void markReadIMBA(String cCode, Object conversation, int bizType, int entityType) {
        try{
            // The instanceof test already excludes null, so this branch only runs for a
            // Conversation passed with an empty cCode.
            if (TextUtils.isEmpty(cCode) && conversation != null && conversation instanceof Conversation) {
                cCode = ((Conversation) conversation).getConversationCode();
            }
            checkImbaService();
            // A final copy, so the callbacks log the code as resolved above.
            final String imbaId = cCode;
            Conversation c = (Conversation) conversation;
            if (c == null) {
                // no conversation given: look it up in the cache by code
                c = ConversationCacheManager.getInstance(TaoIdentifierProvider.getIdentifier(IHomeLogin.getInstance().getUserId())).getConversation(cCode, "-1",
                        bizType == 0 ? (MessageConfig.pageCodeProfile + "") : (bizType + ""));
            }
            // The request uses c's own code. When both a code and a conversation are passed, the
            // conversation's code is used and cCode appears only in the logs.
            mIMBAConversationService.getConversationService().markConversationReadedByCcodes(Collections.singletonList(c.getConversationCode())
                    ,null
                    ,new DataCallback() {
                @Override
                public void onData(Object o) {
                    handleMarkResult((List<Boolean>) o);
                }

                // Only a null list counts as failure. Any non-null list is logged and alarmed as
                // success, even one holding false values.
                public void handleMarkResult(List<Boolean> typedResult) {
                    if (typedResult == null) {
                        MessageLog2.logEvent(MessageLog2.imbaTag,  "markImbaConversationReaded onData null failed, imbaId:" + imbaId, true);
                        MessageLog2.commitFailAlarm("MsgMarkReaded","IMBAMarkReaded", imbaId, "onData null");
                        return;
                    }
                    MessageLog2.logEvent(MessageLog2.imbaTag, "markImbaConversationReaded success, imbaId:" + imbaId, true);
                    MessageLog2.commitSuccessAlarm("MsgMarkReaded", "IMBAMarkReaded");
                }
                @Override
                public void onError(String s, String s1, Object o) {
                    MessageLog2.logEvent(MessageLog2.imbaTag, "markImbaConversationReaded onError s:" + s + ", s1:" + s1 + ", imbaId:" + imbaId, true);
                    MessageLog2.commitFailAlarmWithModule("MsgMarkReaded", "IMBAMarkReaded", imbaId, "onError", "s:" + s + ", s1:" + s1);
                }
                @Override
                public void onComplete() {

                }
            });
        }catch (Exception e){
            // Failures before or during the call end here, so the caller never sees an exception
            // from this method.
            e.printStackTrace();
            MessageLog2.logEvent(MessageLog2.imbaTag, "markImbaConversationReaded onError exception:" + e.getMessage() + ", imbaId:" + cCode, true);
            MessageLog2.commitFailAlarmWithModule("MsgMarkReaded", "IMBAMarkReaded", cCode, "Exception", e.getMessage());
        }

    }

    /**
     * Adds the listener to the imba message dispatcher. Before the first imba list, or after a
     * reset, that dispatcher is null and the listener is dropped rather than kept for later.
     */
    public void registMsgEventListener(MessageService.EventListener listener) {
        if (mImbaMsgEventListener != null)
            mImbaMsgEventListener.addListener(listener);
    }

    /**
     * Removing is also skipped while the dispatcher is null.
     */
    public void unregistMsgEventListener(MessageService.EventListener listener) {
        if (mImbaMsgEventListener != null)
            mImbaMsgEventListener.removeListener(listener);
    }

    /**
     * Lists up to MessageDataProviderBuilder.pageSize older messages, anchored at the message
     * built from imbaId and bizType, and deletes every one returned. The callback gets 2 on a
     * successful delete and also when nothing was found; it gets 3 when the IM service is missing,
     * on a null delete result and on either error. imlistener must be non-null.
     */
    public void removeMessageItem(final String imbaId, final String bizType, final MessageImbaService.MessageCallback<MessageEvent> imlistener) {
        // The filter keeps its defaults. The anchor message carries only a code built from imbaId
        // and bizType.
        MessageFilter messageFilter = new MessageFilter();
        Message message = new Message();
        MsgCode code = new MsgCode(imbaId, bizType);
        message.setCode(code);
        Map<String, Object> extension = new HashMap<>();
        extension.put("need_report_message_first", false);
        extension.put("needComposeData", true);

        // Checked before the list call, so a missing service reports 3 at once without any SDK
        // request.
        checkImbaService();
        if (mIMBAConversationService == null) {
            imlistener.onResult(3, null);
            return;
        }
        mIMBAConversationService.getMessageService().listMessageByFilter("", messageFilter, message, MessageDataProviderBuilder.pageSize, FetchType.FetchTypeOld, extension , new DataCallback() {
            @Override
            public void onData(Object o) {
                handleMessageResult((MessageResult) o);
            }

            public void handleMessageResult(MessageResult result) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    List<Message> deleteList = result.getData();

                    mIMBAConversationService.getMessageService().deleteMessage(deleteList
                            ,null
                            ,new DataCallback() {
                        @Override
                        public void onData(Object o) {
                            handleDeleteResult((Map<MsgCode, Boolean>) o);
                        }

                        // Any non-null map counts as success, whatever Boolean values it holds per
                        // message code.
                        public void handleDeleteResult(Map<MsgCode, Boolean> map) {
                            if (map == null) {
                                MessageLog2.logEvent(MessageLog2.imbaTag,  "removeMessageItem deleteImbaMsg onData null failed," + imbaId, true);
                                MessageLog2.commitFailAlarmWithModule("MsgDeleteConver","ImbaMsg", imbaId, "onData", "data is null");
                                imlistener.onResult(3, null);
                                return;
                            }
                            MessageLog2.logEvent(MessageLog2.imbaTag,  "removeConversationItem deleteImbaMsg onData onSuccess," + imbaId, true);
                            MessageLog2.commitSuccessAlarm("MsgDelete", "ImbaMsg");
                            imlistener.onResult(2, null);

                        }


                        @Override
                        public void onError(String s, String s1, Object o) {
                            MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "ImbaMsg", imbaId, "onError", s + "," + s1);
                            MessageLog2.logEvent(MessageLog2.imbaTag, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onData deleteMessage, deleteMessage listMessageByCondition onError, errorCode:" + s1 +
                                    ", errorObj:" + o, true );
                            imlistener.onResult(3, null);
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
                } else {
                    // An empty or null page is alarmed as a failure, yet the caller is still told
                    // 2.
                    MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "ImbaMsg", imbaId, "onData", "list no this messsage");
                    MessageLog2.logEvent(MessageLog2.imbaTag, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onData deleteMessage, deleteMessage listMessageByCondition empty", true );
                    imlistener.onResult(2, null);


                }

            }

            @Override
            public void onError(String s, String s1, Object o) {
                MessageLog2.commitFailAlarmWithModule("MsgDeleteConver", "ImbaMsg", imbaId, "onError", s + "," + s1);
                MessageLog2.logEvent(MessageLog2.imbaTag,  "enter IMessageIMBAImp removeMessageItem listMessageByCondition onError, errorCode:" + s1 +
                        ", errorObj:" + o, false );
                imlistener.onResult(3, null);
            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * Builds one identifier with target type "-1", the given target id, entity type "PU" and the
     * profile page code as biz type. It lists the matching imba conversations and, on completion,
     * sets the remind switch on the first match only. checkImbaService is not called here, so the
     * imba service must already have been fetched. When nothing matches, nothing is changed and
     * only log lines are written.
     */
    public void setImbaCoversationRemind(final boolean notRemind, final String targetId) {
        List<ConversationIdentifier> ciList = new ArrayList<>();
        ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
        Target target = Target.obtain("-1", targetId);
        conversationIdentifier.setTarget(target);
        conversationIdentifier.setEntityType("PU");
        conversationIdentifier.setBizType(MessageConfig.pageCodeProfile + "");
        ciList.add(conversationIdentifier);
        mIMBAConversationService.getConversationService().listConversationByIdentifiers(ciList
                ,null
                ,new DataCallback() {
                    // Filled by onData. onComplete reads it, and if onData never ran it stays null
                    // and the switch is skipped.
                    private List<Conversation> conversations;
                    @Override
                    public void onData(Object o) {
                        setConversations((List<Conversation>) o);
                    }

                    public void setConversations(List<Conversation> conversations) {
                        Log.e(TAG, "listConversationByIdentifiers: " + (conversations == null ? 0 : conversations.size()));
                        this.conversations = conversations;

                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "listConversationByIdentifiers onComplete: "+(conversations == null ? 0 : conversations.size()));
                        if (conversations != null && conversations.size() > 0) {
                            // remind switch: 0 = no remind, 1 = remind
                            mIMBAConversationService.getConversationService().modifyConversationRemindSwtByCcode(conversations.get(0).getConversationCode(), notRemind ? 0 : 1, new DataCallback() {
                                @Override
                                public void onData(Object o) {
                                    handleRemindResult((Boolean) o);
                                }

                                // The result is only logged; nothing is reported back to the
                                // caller.
                                public void handleRemindResult(Boolean result) {
                                    Log.e(TAG, "setImbaCoversationRemind: targetId: " + targetId + ", result: " + result);
                                }
                                @Override
                                public void onError(String s, String s1, Object o) {
                                    Log.e(TAG, "setImbaCoversationRemind: " + s + " " + s1 + " " + o);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        Log.e(TAG, "listConversationByIdentifiers: " + s + " " + s1 + " " + o);
                    }

                });
    }

    /**
     * Forwards only when a callback is set. It is called by the login receiver after its own
     * clean-up and SDK steps.
     */
    public void onLogin(){
        if(mManagerCallback!=null)
            mManagerCallback.onLogin();
    }
    /**
     * Called by the login receiver after logoutClean and uninitSdk, so the callback sees an
     * already reset manager.
     */
    public void onLogout(){
        if(mManagerCallback!=null)
            mManagerCallback.onLogout();
    }

    /**
     * Resets unread counts, forgets all services and listeners, and clears the BC white list. The
     * next list call then fetches fresh services, re-adds handlers and reloads the white list for
     * the new user.
     */
    private void logoutClean(){
        mConversationDataSource.resetUnread();
        clearEventListener();
        BCWhiteListManager.getInstance().clearWhiteList();
    }
    /**
     * Only nulls the fields. Because the listener fields are null afterwards, the next list calls
     * add new handlers to the newly fetched services.
     */
    private  void clearEventListener(){
        mIMBAConversationService = null;
        mCCConversationService = null;
        mBCConversationService = null;
        mBCCoversationEventListener=null;
        mCCCoversationEventListener=null;
        mImbaCoversationEventListener=null;
        mImbaMsgEventListener=null;
    }
    /**
     * Sets the flag before refreshing the SDK session, then forwards to the callback.
     */
    @Override
    public void onTaskSwitchToForeground() {
        isForeground=true;
        SdkLifecycle.refreshSession();
        if(mManagerCallback!=null){
            mManagerCallback.onTaskSwitchToForeground();
        }


    }

    /**
     * The flag must be false before updateBadger runs, because updateBadger does nothing while in
     * the foreground.
     */
    @Override
    public void onTaskSwitchToBackground() {
        isForeground=false;
        updateBadger();

    }
    /**
     * Acts only in the background. It schedules a Coordinator task with the arguments 20 and 1000
     * that sets the badge to 0 when the Orange switch msgRedDotBackgroundClear in
     * mpm_configcenter_switch reads "true", and otherwise to the dispatcher's unread count. For
     * example, with the switch at its default "false" and 5 unread, the badge is set to 5. The
     * value BadgeUpdater returns is logged.
     */
    public void updateBadger(){
        if(!isForeground){
            Coordinator.execute(new Coordinator.TaggedRunnable("") {
                @Override
                public void run() {
                    // the remote switch clears the badge while in background
                    TLog.logd("MessageLog", "AccsReceiver:" + BadgeUpdater.isBadgeUpdate("true".equals(OrangeConfig.getInstance().getConfig("mpm_configcenter_switch", "msgRedDotBackgroundClear", "false")) ? 0 : mConversationDataSource.unreadCount));
                }
            },20,1000);
        }
    }
    /**
     * Hands the processors to the dispatcher, which applies them to the conversation lists it
     * receives.
     */
    public void setConversationSourceProcessor(List<ConversationProcessor> processor){
        mConversationDataSource.setProcessors(processor);
    }

    public void setImChatExtends(List<ChatEventListener> imChatExtends) {
        this.mImChatExtends = imChatExtends;
    }

    public List<ChatEventListener> getImChatExtends() {
        return mImChatExtends;
    }

    /**
     * Handles login broadcasts meant for this process only. A logout is acted on only once the
     * session is really invalid. A login success is acted on only when the user id is non-null and
     * differs from lastValidataUserId.
     */
    public class MsgLoginBroadcastReceiver extends BroadcastReceiver {
        private MsgLoginBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if(!IHomeLogin.getInstance().isCurrentProcessIntent(intent)){
                    return;
                }
                // valueOf throws IllegalArgumentException for an action name that is not in
                // LoginAction, and nothing here catches it.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action == LoginAction.NOTIFY_LOGOUT) {
                    if (!IHomeLogin.getInstance().isSessionValid()) {
                        // Clean local state first, then uninitialise the SDK, then notify the
                        // callback.
                        logoutClean();
                        Log.e(TAG, "MsgLoginBroadcastReceiver onReceive NOTIFY_LOGOUT");
                        SdkLifecycle.uninitSdk();
                        onLogout();
                    }
                } else if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                    Log.e(TAG, "MsgLoginBroadcastReceiver onReceive NOTIFY_LOGIN_SUCCESS");
                    // only reset when a different user has logged in
                    if(IHomeLogin.getInstance().getUserId()!=null&&!IHomeLogin.getInstance().getUserId().equals(lastValidataUserId)){
                        // Resetting first makes the services get fetched again for the new user
                        // id. The message SDK is started and the white list refreshed before
                        // listAllConversation records the new id and reloads. For example, with
                        // lastValidataUserId "A", a broadcast for "B" reloads, and a repeat
                        // broadcast for "B" after that reload does nothing.
                        logoutClean();
                        SdkLifecycle.initMessageSdk();
                        BCWhiteListManager.getInstance().refresh();
                        onLogin();
                        listAllConversation();
                    }
                }
            }
        }
    }



    /**
     * The lazy hook from BaseLazySingleInstance. All set-up already ran in the constructor, so it
     * returns this.
     */
    @Override
    public ImManager costlyIdempotentOperation() {
        return this;
    }
}
