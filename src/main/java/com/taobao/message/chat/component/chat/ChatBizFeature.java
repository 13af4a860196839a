package com.taobao.message.chat.component.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of a chat page's business features: on mount it reads the page's account, data
 * source, conversation target, conversation and biz type from the page's runtime context, and passes the page's
 * lifecycle on (onPageResume). What it subscribes to goes into mDisposables, dropped on unmount.
 */
public abstract class ChatBizFeature extends ComponentExtension<AbsComponentGroup> {
    private static final String TAG = "ChatBizFeature";

    protected Activity mContext;
    protected String mIdentity;
    protected String mDataSource;
    protected String mEntityType;
    protected int mBizType = -1;
    protected Target mTarget;
    /** The conversation code and the other side's nick, as the chat was opened with them. */
    protected String mCCode;
    /** The conversation's code, as the page's parameters give it. */
    protected String mConversationCode;
    protected String mTargetNick;
    protected Conversation mConversation;
    protected Bundle mParam;
    /** The layer's biz data (its JSON from the page config). */
    protected String mExtra;
    protected ILayerManager mLayerManager;
    protected IAccount mIAccount;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup component) {
        super.componentWillMount(component);
        if (component.getProps() != null) {
            mExtra = component.getProps().getExtra();
        }
        RuntimeContext context = component.getRuntimeContext();
        if (context == null) {
            return;
        }
        mContext = context.getContext();
        mIdentity = context.getIdentifier();
        mParam = context.getParam();
        mLayerManager = context.getLayerManager();
        mIAccount = AccountContainer.getInstance().getAccount(mIdentity);
        if (mParam != null) {
            mDataSource = ChatConstants.getDataSourceType(mParam);
            mEntityType = mParam.getString(ChatConstants.KEY_ENTITY_TYPE);
            mBizType = mParam.getInt(ChatConstants.KEY_BIZ_TYPE, -1);
            mCCode = mParam.getString(ChatConstants.KEY_CCODE);
            mConversationCode = mParam.getString(ChatConstants.KEY_CONVERSATION_CODE);
            mTargetNick = mParam.getString(ChatConstants.KEY_TARGET_NICK);
            mTarget = Target.obtain(mParam.getString(ChatConstants.KEY_TARGET_TYPE), mParam.getString(ChatConstants.KEY_TARGET_ID));
            Serializable conversation = mParam.getSerializable(ChatConstants.KEY_CONVERSATION);
            if (conversation instanceof Conversation) {
                mConversation = (Conversation) conversation;
            }
        }
        Observable<PageLifecycle> lifecycle = context.getPageLifecycle();
        if (lifecycle != null) {
            mDisposables.add(lifecycle.subscribe(this::onPageLifecycle,
                    throwable -> MessageLog.e(TAG, throwable.toString())));
        }
    }

    private void onPageLifecycle(PageLifecycle lifecycle) {
        if (lifecycle == PageLifecycle.PAGE_RESUME) {
            onPageResume();
        }
    }

    public void onPageResume() {
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }

    /** The page's component of this id and type, once the page holds it. */
    protected <T> Observable<T> observeComponentById(String id, Class<T> clazz) {
        return mComponent.observeComponentById(id, clazz);
    }

    /** The page's components of this type, as the page holds them. */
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
