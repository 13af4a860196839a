/*
 * Holds the pluggable parts of video chat in one process-wide singleton: an operation, a UI, a
 * host service, a message sender and a push handler, which callers register and later read back.
 * init subscribes to one account's message service and sends each batch of arriving messages to
 * handleVideoChatPushMsg. That method picks out video chat pushes and forwards them to the
 * registered push handler, so registerVideoChatPushHandler must run before such messages arrive.
 * Every public method first reads the static $ipChange and, when it is set, passes its signature
 * string and arguments to ipc$dispatch instead of running its own body. The fields are plain and
 * unsynchronized.
 */
package com.alibaba.mobileim.ui.videochat.custom;

import com.alibaba.mobileim.vchat.presenter.IVideoChatPushHandler;
import com.alibaba.mobileim.vchat.utils.ModelConverter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;

public class VideoChatCustomManager {

    /**
     * Read once into a local at the top of each method. Being volatile, a value set on one thread
     * is seen by the others.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and, on its normal
     * path, returns this same object every time.
     */
    private static VideoChatCustomManager instance = new VideoChatCustomManager();
    private VideoChatCustomUI mVideoChatCustomUI;
    private VideoChatCustomOperation mVideoChatCustomOperation;
    private IVideoChatCustomService mVideoChatCustomService;
    private IVideoChatMsgSender mVideoChatMsgSender;
    private IVideoChatPushHandler mVideoChatPushHandler;

    /**
     * Private, so the static instance is the only object of this class.
     */
    private VideoChatCustomManager() {
    }

    public static VideoChatCustomManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (VideoChatCustomManager) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/ui/videochat/custom/VideoChatCustomManager;", new Object[0]) : instance;
    }

    public void registerVideoChatCustomOperation(VideoChatCustomOperation videoChatCustomOperation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerVideoChatCustomOperation.(Lcom/alibaba/mobileim/ui/videochat/custom/VideoChatCustomOperation;)V", new Object[]{this, videoChatCustomOperation});
        } else {
            mVideoChatCustomOperation = videoChatCustomOperation;
        }
    }

    /**
     * Despite its name, this overload takes a VideoChatCustomUI and fills mVideoChatCustomUI. Java
     * chooses between it and the next overload by the argument's static type, so passing a bare
     * null needs a cast.
     */
    public void registerVideoChatCustomService(VideoChatCustomUI videoChatCustomService) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerVideoChatCustomService.(Lcom/alibaba/mobileim/ui/videochat/custom/VideoChatCustomUI;)V", new Object[]{this, videoChatCustomService});
        } else {
            mVideoChatCustomUI = videoChatCustomService;
        }
    }

    public void registerVideoChatCustomService(IVideoChatCustomService videoChatCustomService) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerVideoChatCustomService.(Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService;)V", new Object[]{this, videoChatCustomService});
        } else {
            mVideoChatCustomService = videoChatCustomService;
        }
    }

    public void registerVideoChatPushHandler(IVideoChatPushHandler videoChatPushHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerVideoChatPushHandler.(Lcom/alibaba/mobileim/vchat/presenter/IVideoChatPushHandler;)V", new Object[]{this, videoChatPushHandler});
        } else {
            this.mVideoChatPushHandler = videoChatPushHandler;
        }
    }

    public void registerVideoChatMsgSender(IVideoChatMsgSender videoChatMsgSender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerVideoChatMsgSender.(Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatMsgSender;)V", new Object[]{this, videoChatMsgSender});
        } else {
            this.mVideoChatMsgSender = videoChatMsgSender;
        }
    }

    public VideoChatCustomOperation getVideoChatCustomOperation() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (VideoChatCustomOperation) ipChange.ipc$dispatch("getVideoChatCustomOperation.()Lcom/alibaba/mobileim/ui/videochat/custom/VideoChatCustomOperation;", new Object[]{this}) : mVideoChatCustomOperation;
    }

    /**
     * Clears the operation, UI and host service but leaves the message sender and push handler
     * set, so handleVideoChatPushMsg keeps forwarding after a recycle.
     */
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
            return;
        }
        mVideoChatCustomOperation = null;
        mVideoChatCustomUI = null;
        mVideoChatCustomService = null;
    }

    /**
     * identifier and identifierType select the DataSDKService in GlobalContainer, and the result
     * is used without a null check, so that service must already exist. Each call adds a new
     * listener and none is removed here; calling init twice for one account would handle every
     * message twice.
     */
    public void init(final String identifier, final String identifierType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, identifier, identifierType});
            return;
        }
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
        dataSDKService.getMessageService().addEventListener(new EventListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onEvent(Event<?> event) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                } else if (event.type == MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE) {
                    VideoChatCustomManager.this.handleVideoChatPushMsg((ArrayList<Message>) event.content, identifier, identifierType);
                }
            }
        });
    }

    public void handleVideoChatPushMsg(ArrayList<Message> messages, String nickName, String nickType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleVideoChatPushMsg.(Ljava/util/ArrayList;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, messages, nickName, nickType});
        } else if (messages != null && messages.size() != 0) {
            for (Message message : messages) {
            // The msgType 109 test runs first, so the cast to CustomMsgBody only happens for those
            // messages. The custom type must then be 101 or 102, and every other message is
            // skipped. getCustomMsgType may be called twice on one message.
            if (message.getMsgType() == 109 && (CustomMsgBodyExtUtil.getCustomMsgType((CustomMsgBody) message.getMsgContent()) == 101 || CustomMsgBodyExtUtil.getCustomMsgType((CustomMsgBody) message.getMsgContent()) == 102)) {
                // The account is looked up by nickName, which is the identifier given to init. The
                // UserContext is built from the account's long nick plus nickName and nickType.
                // Neither account nor mVideoChatPushHandler is null-checked here.
                IAccount account = AccountContainer.getInstance().getAccount(nickName);
                mVideoChatPushHandler.handleVideoChatPushMessage(ModelConverter.getVideoChatPushParam(message), new UserContext(account.getLongNick(), nickName, nickType));
            }
            }
        }
    }

    public IVideoChatCustomService getVideoChatCustomService() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IVideoChatCustomService) ipChange.ipc$dispatch("getVideoChatCustomService.()Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService;", new Object[]{this}) : mVideoChatCustomService;
    }

    public VideoChatCustomUI getVideoChatCustomUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoChatCustomUI) ipChange.ipc$dispatch("getVideoChatCustomUI.()Lcom/alibaba/mobileim/ui/videochat/custom/VideoChatCustomUI;", new Object[]{this});
        }
        // On every call, not just the first, InitUIService (when one is in GlobalContainer) runs
        // initVideoChatDetail before the field is read. Without that service the field is returned
        // as it stands, which may be null.
        InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if (null != initUIService) {
            initUIService.initVideoChatDetail();
        }
        return mVideoChatCustomUI;
    }

    public IVideoChatMsgSender getVideoChatMsgSender() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IVideoChatMsgSender) ipChange.ipc$dispatch("getVideoChatMsgSender.()Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatMsgSender;", new Object[]{this});
        }
        // Runs the same initVideoChatDetail step as getVideoChatCustomUI before returning the
        // sender.
        InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if (null != initUIService) {
            initUIService.initVideoChatDetail();
        }
        return mVideoChatMsgSender;
    }

    public boolean hasVideoChatCustomUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasVideoChatCustomUI.()Z", new Object[]{this})).booleanValue();
        }
        // Reads the field directly and, unlike getVideoChatCustomUI, does not run
        // initVideoChatDetail first.
        return mVideoChatCustomUI != null;
    }

    public boolean hasVideoChatMsgSender() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasVideoChatMsgSender.()Z", new Object[]{this})).booleanValue();
        }
        // Also skips initVideoChatDetail and only reports whether a sender has been registered so
        // far.
        return this.mVideoChatMsgSender != null;
    }

    public IVideoChatPushHandler getVideoChatPushHandler() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IVideoChatPushHandler) ipChange.ipc$dispatch("getVideoChatPushHandler.()Lcom/alibaba/mobileim/vchat/presenter/IVideoChatPushHandler;", new Object[]{this}) : mVideoChatPushHandler;
    }
}
