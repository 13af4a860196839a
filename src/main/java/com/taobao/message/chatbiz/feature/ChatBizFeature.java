package com.taobao.message.chatbiz.feature;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.ui.layer.ChatLayer;

import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the chat layer's business features (the older SDK's, on ui.layer.ChatLayer): on
 * mount it reads the layer's props, the page's account, data source, conversation target,
 * conversation, its types (entity, biz, cvs) and ccode from the layer's runtime context, and passes the page's lifecycle on (onPageResume). What it subscribes to goes
 * into mDisposables, dropped on unmount.
 */
public abstract class ChatBizFeature extends ComponentExtension<ChatLayer> {
    private static final String TAG = "ChatBizFeature";

    protected Activity mContext;
    protected String mIdentity;
    protected String mDataSource;
    protected String mEntityType;
    protected int mBizType = -1;
    protected int mCvsType = -1;
    protected String mCCode;
    protected Target mTarget;
    protected Conversation mConversation;
    protected Bundle mParam;
    /** The layer's biz data (its JSON from the page config). */
    protected String mExtra;
    protected BaseProps mProps;
    protected ILayerManager mLayerManager;
    protected IAccount mIAccount;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        mProps = chatLayer.getProps();
        if (mProps != null) {
            mExtra = mProps.getExtra();
        }
        RuntimeContext context = chatLayer.getRuntimeContext();
        if (context == null) {
            return;
        }
        mContext = context.getContext();
        mIdentity = context.getIdentifier();
        mLayerManager = context.getLayerManager();
        mIAccount = AccountContainer.getInstance().getAccount(mIdentity);
        mParam = context.getParam();
        if (mParam != null) {
            mDataSource = ChatConstants.getDataSourceType(mParam);
            mEntityType = mParam.getString(ChatConstants.KEY_ENTITY_TYPE);
            mBizType = mParam.getInt(ChatConstants.KEY_BIZ_TYPE, -1);
            mCvsType = mParam.getInt(ChatConstants.KEY_CVS_TYPE, -1);
            mCCode = mParam.getString(ChatConstants.KEY_CCODE);
            mTarget = Target.obtain(mParam.getString(ChatConstants.KEY_TARGET_TYPE), mParam.getString(ChatConstants.KEY_TARGET_ID));
            Serializable conversation = mParam.getSerializable(ChatConstants.KEY_CONVERSATION);
            if (conversation instanceof Conversation) {
                mConversation = (Conversation) conversation;
            }
        }
        Observable<PageLifecycle> lifecycle = context.getPageLifecycle();
        if (lifecycle != null) {
            mDisposables.add(lifecycle.subscribe(ChatBizFeature$$Lambda$1.lambdaFactory$(this), ChatBizFeature$$Lambda$2.lambdaFactory$()));
        }
    }

    public static void _lambda$componentWillMount$56(ChatBizFeature feature, PageLifecycle lifecycle) {
        if (lifecycle == PageLifecycle.PAGE_RESUME) {
            feature.onPageResume();
        }
    }

    public static void _lambda$componentWillMount$57(Throwable throwable) {
        MessageLog.e(TAG, throwable.toString());
    }

    public void onPageResume() {
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }

    /** The layer's component of this id and type, once the layer holds it. */
    protected <T> Observable<T> observeComponentById(String id, Class<T> clazz) {
        return mComponent.observeComponentById(id, clazz);
    }

    /** The layer's components of this type, as the layer holds them. */
    protected <T> Observable<T> observeComponentByClass(Class<T> clazz) {
        return mComponent.observeComponentByClass(clazz);
    }

    protected boolean equalsEvent(BubbleEvent<?> event, String name) {
        return event != null && TextUtils.equals(event.name, name);
    }

    /** Whether the event is the page's activity result of this request code. */
    protected boolean equalsActivityResult(NotifyEvent<?> event, int requestCode) {
        return event != null && TextUtils.equals(event.name, "event.base.container.onActivityResult") && event.intArg0 == requestCode;
    }
}
