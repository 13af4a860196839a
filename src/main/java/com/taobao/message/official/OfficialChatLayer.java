package com.taobao.message.official;

import com.taobao.message.container.common.event.BubbleEvent;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.base.IMessageFlowWithInputOpenComponent;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import java.io.Serializable;
import java.util.Collections;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The chat layer of an official account's conversation. Its conversation comes with the page's
 * parameters or, when only the account is named, is looked up (the first one found); once it is
 * known the layer mounts with it (componentWillMount(AccountProps)): the header's back item
 * closes the page, the header shows the account's name, the expression bar starts on its first
 * package, and the page's chat component joins the layer, which shows it and names each message
 * after the account.
 */
public class OfficialChatLayer extends AbsComponentGroup<BaseProps> implements ILayer<BaseProps> {
    public static final String NAME = "layer.message.official.chat";
    private static final String TAG = "OfficialChatLayer";

    /** Filled by OfficialChatLayer$$Binder. */
    public ITemplateSyncService mTemplateSyncService;
    public IUnitCenterService mUnitCenterService;

    private Conversation mConversation;
    private ConversationIdentifier mConversationIdentifier;
    private AccountProps mAccountProps;
    /** The page's chat component, once the page hands it over. */
    private ChatContract.IChat mChat;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** The page's listener (OfficialFragment's host), told of each event that reaches this layer unhandled. */
    private IOfficialListener mOfficialListener;

    public void setOfficialListener(IOfficialListener officialListener) {
        mOfficialListener = officialListener;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return mChat instanceof IComponentized ? ((IComponentized) mChat).getUIView() : null;
    }

    @Override
    public boolean fullScreen() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> initSize() {
        return null;
    }

    @Override
    public long delayInitTime() {
        return 0;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        InjectHelper.injectService(this, props.getIdentify());
        Bundle param = props.getParam();
        Serializable conversation = param.getSerializable(ChatConstants.KEY_CONVERSATION);
        if (conversation instanceof Conversation) {
            mConversation = (Conversation) conversation;
            mConversationIdentifier = mConversation.getConversationIdentifier();
            onConversationReady();
            return;
        }
        IDataSDKServiceFacade facade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, props.getIdentify(), props.getDataSource());
        if (facade == null || facade.getConversationService() == null) {
            MessageLog.e(TAG, "no conversation service for " + props.getIdentify());
            return;
        }
        Target target = Target.obtain(param.getString(ChatConstants.KEY_TARGET_TYPE), param.getString(ChatConstants.KEY_TARGET_ID));
        ConversationIdentifier identifier = new ConversationIdentifier(target, String.valueOf(param.getInt(ChatConstants.KEY_BIZ_TYPE, -1)),
                param.getString(ChatConstants.KEY_ENTITY_TYPE, new AccountProps().entityType));
        facade.getConversationService().listConversationByIdentifiers(Collections.singletonList(identifier), null, new OfficialChatLayer$1(this));
    }

    /**
     * Mounts the account's chat once its conversation is known (on the main thread).
     */
    public void componentWillMount(AccountProps props) {
        mAccountProps = props;
        initViews();
        initData();
        createComponent();
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
        if (mUnitCenterService != null && mConversation != null) {
            mUnitCenterService.onDestroyUnitCenter(mConversation.getConversationCode());
        }
    }

    private void onConversationReady() {
        AccountProps props = new AccountProps();
        props.conversation = mConversation;
        String entityType = getProps() == null ? null : getProps().getParam().getString(ChatConstants.KEY_ENTITY_TYPE);
        if (!TextUtils.isEmpty(entityType)) {
            props.entityType = entityType;
        }
        componentWillMount(props);
    }

    private void initViews() {
        mDisposables.add(observeComponentByClass(ExpressionComponent.class)
                .subscribe(OfficialChatLayer$$Lambda$5.lambdaFactory$(), OfficialChatLayer$$Lambda$6.lambdaFactory$()));
    }

    private void initData() {
        Activity activity = getRuntimeContext() == null ? null : getRuntimeContext().getContext();
        View back = activity == null ? null : activity.findViewById(R.id.left_item);
        if (back != null) {
            back.setOnClickListener(OfficialChatLayer$$Lambda$2.lambdaFactory$(this));
        }
        if (getRuntimeContext() != null && getRuntimeContext().getLayerManager() != null) {
            mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", getRuntimeContext().getLayerManager())
                    .subscribe(OfficialChatLayer$$Lambda$3.lambdaFactory$(this), OfficialChatLayer$$Lambda$4.lambdaFactory$()));
        }
    }

    private void createComponent() {
        if (getRuntimeContext() == null) {
            return;
        }
        mDisposables.add(getRuntimeContext().getComponent("component.message.chat.MessageFlowWithInput")
                .ofType(ChatContract.IChat.class)
                .subscribe(OfficialChatLayer$$Lambda$1.lambdaFactory$(this), OfficialChatLayer$$Lambda$4.lambdaFactory$()));
    }

    /** The account's name: the conversation's display name, else its own name. */
    private String getAccountName() {
        Conversation conversation = mAccountProps != null && mAccountProps.conversation != null ? mAccountProps.conversation : mConversation;
        if (conversation == null) {
            return null;
        }
        if (conversation.getViewMap().get("displayName") instanceof String) {
            return (String) conversation.getViewMap().get("displayName");
        }
        return conversation.getConversationContent() == null ? null : conversation.getConversationContent().getConversationName();
    }

    public static String _lambda$null$1(OfficialChatLayer layer, MessageVO messageVO) {
        String name = layer.getAccountName();
        return TextUtils.isEmpty(name) ? messageVO.senderName : name;
    }

    public static void _lambda$createComponent$2(OfficialChatLayer layer, ChatContract.IChat chat) {
        if (layer.mChat == chat) {
            return;
        }
        layer.mChat = chat;
        if (chat instanceof IComponentized) {
            layer.assembleComponent((IComponentized) chat, layer.getProps());
        }
        if (chat instanceof IMessageFlowWithInputOpenComponent) {
            ((IMessageFlowWithInputOpenComponent) chat).setGetItemNameLisenter(OfficialChatLayer$$Lambda$7.lambdaFactory$(layer));
        }
    }

    public static void _lambda$initData$3(OfficialChatLayer layer, View view) {
        if (layer.getRuntimeContext() != null && layer.getRuntimeContext().getContext() != null) {
            layer.getRuntimeContext().getContext().finish();
        }
    }

    public static void _lambda$initData$4(OfficialChatLayer layer, LayerTransactor transactor) {
        HeaderContract.Interface header = transactor.getRemoteInterface(HeaderContract.Interface.class);
        String name = layer.getAccountName();
        if (header != null && !TextUtils.isEmpty(name)) {
            DynamicViewVO title = DynamicViewVO.obtain();
            title.attr.viewType = "text";
            title.attr.viewValue = name;
            header.setTitle(title);
        }
    }

    public static void _lambda$initData$5(Throwable throwable) {
        MessageLog.e(TAG, throwable.toString());
    }

    /** Official chats open the expression bar on its first package. */
    public static void _lambda$initViews$6(ExpressionComponent expression) {
        expression.setCurrentBarItem(0);
    }

    public static void _lambda$initViews$7(Throwable throwable) {
        MessageLog.e(TAG, throwable.toString());
    }

    public static Conversation access$000(OfficialChatLayer layer) {
        return layer.mConversation;
    }

    public static Conversation access$002(OfficialChatLayer layer, Conversation conversation) {
        layer.mConversation = conversation;
        return conversation;
    }

    public static ConversationIdentifier access$102(OfficialChatLayer layer, ConversationIdentifier identifier) {
        layer.mConversationIdentifier = identifier;
        return identifier;
    }

    public static void access$200(OfficialChatLayer layer) {
        layer.onConversationReady();
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (super.handleEvent(event)) {
            return true;
        }
        if (mOfficialListener != null) {
            mOfficialListener.handleEvent(event);
        }
        return false;
    }
}
