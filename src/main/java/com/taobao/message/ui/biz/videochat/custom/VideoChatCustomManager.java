/*
 * Keeps one shared registry of pluggable video chat collaborators and routes matching incoming
 * messages to the registered push handler. Callers store an operation, UI module, service, push
 * handler, remote API and notify provider through the register and set methods, and other code
 * reads them back through the getters. init subscribes to an account's message service once per
 * identifier and type pair. Each batch of arriving messages then flows into
 * handleVideoChatPushMsg, which filters the messages and hands each match to the push handler with
 * a UserContext built for that account. A push handler should therefore be registered before
 * init's listener can receive messages.
 */
package com.taobao.message.ui.biz.videochat.custom;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.newmsgbody.CustomMsgBody;
import com.taobao.message.datasdk.facade.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.ui.biz.videochat.IChatNotifyProvider;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatMsgRemoteAPI;
import com.taobao.message.ui.biz.videochat.vchat.presenter.IVideoChatPushHandler;
import com.taobao.message.ui.biz.videochat.vchat.utils.ModelConverter;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoChatCustomManager {

    /**
     * When this is set, every method passes its receiver and arguments, together with a signature
     * string, to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance, so every registration is shared by all callers of getInstance.
     */
    private static VideoChatCustomManager instance = new VideoChatCustomManager();

    public static VideoChatCustomManager getInstance(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (VideoChatCustomManager) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/videochat/custom/VideoChatCustomManager;", new Object[0]);
        }
        return instance;
    }

    /**
     * Keys of the identifier and type pairs already subscribed in init, formed as identifier + '_'
     * + identifierType, e.g. "u1" and "2" give "u1_2"; only read and written inside synchronized
     * init, and nothing in this class removes entries.
     */
    private Set<String> hasInitSet = new HashSet<>();


    private VideoChatCustomOperation mVideoChatCustomOperation;
    private VideoChatCustomUI mVideoChatCustomUI;
    private IVideoChatCustomService mVideoChatCustomService;

    private IChatNotifyProvider mIChatNotifyProvider;


    private IVideoVoiceChatMsgRemoteAPI mVideoChatMsgServiceAPI;
    private IVideoChatPushHandler mVideoChatPushHandler;


    private VideoChatCustomManager() {
    }

    /**
     * 注入自定义的消息操作
     * @param operation
     */
    public void registerVideoChatCustomOperation(VideoChatCustomOperation operation){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registerVideoChatCustomOperation.(Lcom/taobao/message/ui/biz/videochat/custom/VideoChatCustomOperation;)V", new Object[]{this, operation});
            return;
        }
        mVideoChatCustomOperation = operation;
    }

    /**
     * 特殊消息卡片UI注册服务
     * @param UIModule
     */
    public void registerVideoChatCustomService(VideoChatCustomUI UIModule) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registerVideoChatCustomService.(Lcom/taobao/message/ui/biz/videochat/custom/VideoChatCustomUI;)V", new Object[]{this, UIModule});
            return;
        }
        mVideoChatCustomUI = UIModule;
    }

    /**
     * 会话视频聊服务注册
     * @param service
     */
    public void registerVideoChatCustomService(IVideoChatCustomService service) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registerVideoChatCustomService.(Lcom/taobao/message/ui/biz/videochat/custom/IVideoChatCustomService;)V", new Object[]{this, service});
            return;
        }
        mVideoChatCustomService = service;
    }




    /**
     * Handler that handleVideoChatPushMsg calls for each matching message; recycle does not clear
     * it.
     */
    public void registerVideoChatPushHandler(IVideoChatPushHandler pushHandler) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registerVideoChatPushHandler.(Lcom/taobao/message/ui/biz/videochat/vchat/presenter/IVideoChatPushHandler;)V", new Object[]{this, pushHandler});
            return;
        }
        mVideoChatPushHandler = pushHandler;
    }

    /**
     * Stored until replaced; recycle leaves it in place, and hasVideoChatMsgRemoteAPI reports
     * whether one is set.
     */
    public void registerVideoChatMsgRemoteAPI(IVideoVoiceChatMsgRemoteAPI videoChatMsgServiceAPI) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registerVideoChatMsgRemoteAPI.(Lcom/taobao/message/ui/biz/videochat/service/IVideoVoiceChatMsgRemoteAPI;)V", new Object[]{this, videoChatMsgServiceAPI});
            return;
        }
        mVideoChatMsgServiceAPI = videoChatMsgServiceAPI;
    }

    public VideoChatCustomOperation getVideoChatCustomOperation(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (VideoChatCustomOperation) $ipChange.ipc$dispatch("getVideoChatCustomOperation.()Lcom/taobao/message/ui/biz/videochat/custom/VideoChatCustomOperation;", new Object[]{this});
        }
        return mVideoChatCustomOperation;
    }


    /**
     * Clears only the operation, UI and service. The push handler, remote API, notify provider and
     * the keys in hasInitSet are kept, so listeners added by init stay active, and a later init
     * for the same pair does not add them again.
     */
    public void recycle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
            return;
        }
        mVideoChatCustomOperation = null;
        mVideoChatCustomUI = null;
        mVideoChatCustomService = null;
    }

    /**
     * Synchronized so two threads cannot both pass the contains check and add a second listener
     * for the same pair.
     */
    public synchronized void init(final String identifier, final String identifierType) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, identifier, identifierType});
            return;
        }
        String key = identifier + '_' + identifierType;
        if (hasInitSet.contains(key)) {
            return;
        }
        hasInitSet.add(key);
        //添加推送[接收]通道
        IDataSDKServiceFacade IDataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, identifierType);
        IDataSDKServiceFacade
                .getMessageService()
                .addEventListener(new MessageService.EventListener() {
                    @Override
                    public void onMessageArrive(List<Message> list) {
                        // Null or empty batches are dropped here; handleVideoChatPushMsg also
                        // checks for this when it is called directly.
                        if (CollectionUtil.isEmpty(list)) {
                            return;
                        }
                        handleVideoChatPushMsg(list, identifier, identifierType);
                    }

                    @Override
                    public void onMessageSend(List<SendMessageProgress> list) {
                        //do nothing
                    }

                    @Override
                    public void onMessageUpdate(List<NtfMessageUpdate> list) {
                        //do nothing
                    }

                    @Override
                    public void onMessageReadStatus(List<NtfMessageReadState> list) {
                        //do nothing
                    }

                    @Override
                    public void onMessageRevoke(List<NtfMessageStatusUpdate> dataList) {
                        //do nothing
                    }

                    @Override
                    public void onMessageDelete(List<NtfMessageStatusUpdate> dataList) {
                        //do nothing
                    }

                    @Override
                    public void onMessageDeleteByTag(List<String> tagList) {
                        //do nothing

                    }

                    @Override
                    public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> tagList) {
                        //do nothing

                    }
                });
    }

    /**
     * Public, so a batch can also be fed in without a listener. Each message that passes both type
     * checks is forwarded separately. For example, take a batch with message types 109, 109 and 1,
     * where the first two have custom types 101 and 5: only the first message reaches the push
     * handler.
     */
    public void handleVideoChatPushMsg(List<Message> msgList, String identifier, String identifierType) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handleVideoChatPushMsg.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, msgList, identifier, identifierType});
            return;
        }
        if (msgList != null && msgList.size() != 0) {
            for (Message msg : msgList) {
                if (msg.getMsgType() != 109) {
                    continue;
                }
                // The custom type is read from the message's original data wrapped in a
                // CustomMsgBody, not from the converted push model.
                int customMsgType = CustomMsgBodyExtUtil.getCustomMsgType(new CustomMsgBody(msg.getOriginalData()));
                if (customMsgType != 101 && customMsgType != 102) {
                    continue;
                }
                //处理消息
                IAccount account = AccountContainer.getInstance().getAccount(identifier);
                UserContext userContext = new UserContext(account.getLongNick(), String.valueOf(account.getUserId()), identifier, identifierType);
                // Requires registerVideoChatPushHandler to have been called; ModelConverter turns
                // the raw message into the param the handler takes.
                mVideoChatPushHandler.handleVideoChatPushMessage(ModelConverter.getVideoChatPushParam(msg), userContext);
            }
        }
    }

    public IVideoChatCustomService getVideoChatCustomService() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IVideoChatCustomService) $ipChange.ipc$dispatch("getVideoChatCustomService.()Lcom/taobao/message/ui/biz/videochat/custom/IVideoChatCustomService;", new Object[]{this});
        }
        return mVideoChatCustomService;
    }

    public VideoChatCustomUI getVideoChatCustomUI() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (VideoChatCustomUI) $ipChange.ipc$dispatch("getVideoChatCustomUI.()Lcom/taobao/message/ui/biz/videochat/custom/VideoChatCustomUI;", new Object[]{this});
        }
        // On every call, not only the first, a registered InitUIService runs initVideoChatDetail
        // before the field is read, so anything that call registers is returned here; without an
        // InitUIService the stored value is returned as is.
        InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if(null != initUIService) {
            initUIService.initVideoChatDetail();
        }
        return mVideoChatCustomUI;
    }

    public IVideoVoiceChatMsgRemoteAPI getVideoChatMsgServiceAPI() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IVideoVoiceChatMsgRemoteAPI) $ipChange.ipc$dispatch("getVideoChatMsgServiceAPI.()Lcom/taobao/message/ui/biz/videochat/service/IVideoVoiceChatMsgRemoteAPI;", new Object[]{this});
        }
        // Runs the same initVideoChatDetail step as getVideoChatCustomUI before returning the
        // remote API.
        InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if(null != initUIService) {
            initUIService.initVideoChatDetail();
        }
        return mVideoChatMsgServiceAPI;
    }

    /**
     * Unlike getVideoChatCustomUI, this reads the field without calling initVideoChatDetail, so it
     * reports only what has already been registered.
     */
    public boolean hasVideoChatCustomUI() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("hasVideoChatCustomUI.()Z", new Object[]{this});
        }
        return mVideoChatCustomUI != null;
    }

    public boolean hasVideoChatMsgRemoteAPI() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("hasVideoChatMsgRemoteAPI.()Z", new Object[]{this});
        }
        return mVideoChatMsgServiceAPI != null;
    }


    public IVideoChatPushHandler getVideoChatPushHandler() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IVideoChatPushHandler) $ipChange.ipc$dispatch("getVideoChatPushHandler.()Lcom/taobao/message/ui/biz/videochat/vchat/presenter/IVideoChatPushHandler;", new Object[]{this});
        }
        return mVideoChatPushHandler;
    }


    public IChatNotifyProvider getIChatNotifyProvider() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IChatNotifyProvider) $ipChange.ipc$dispatch("getIChatNotifyProvider.()Lcom/taobao/message/ui/biz/videochat/IChatNotifyProvider;", new Object[]{this});
        }
        return mIChatNotifyProvider;
    }

    /**
     * Only stored and returned here; nothing in this class calls the provider.
     */
    public void setIChatNotifyProvider(IChatNotifyProvider chatNotifyProvider) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setIChatNotifyProvider.(Lcom/taobao/message/ui/biz/videochat/IChatNotifyProvider;)V", new Object[]{this, chatNotifyProvider});
            return;
        }
        mIChatNotifyProvider = chatNotifyProvider;
    }
}
