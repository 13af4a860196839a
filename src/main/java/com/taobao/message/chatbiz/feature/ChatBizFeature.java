package com.taobao.message.chatbiz.feature;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.ui.layer.ChatLayer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the chat layer's business features (the older SDK's, on ui.layer.ChatLayer): on
 * mount it reads the page's account, data source and conversation target from the layer's
 * runtime context, and passes the page's lifecycle on (onPageResume). What it subscribes to goes
 * into mDisposables, dropped on unmount.
 */
public abstract class ChatBizFeature extends ComponentExtension<ChatLayer> {
    private static final String TAG = "ChatBizFeature";

    protected Activity mContext;
    protected String mIdentity;
    protected String mDataSource;
    protected Target mTarget;
    protected ILayerManager mLayerManager;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        RuntimeContext context = chatLayer.getRuntimeContext();
        if (context == null) {
            return;
        }
        mContext = context.getContext();
        mIdentity = context.getIdentifier();
        mLayerManager = context.getLayerManager();
        Bundle param = context.getParam();
        if (param != null) {
            mDataSource = ChatConstants.getDataSourceType(param);
            mTarget = Target.obtain(param.getString(ChatConstants.KEY_TARGET_TYPE), param.getString(ChatConstants.KEY_TARGET_ID));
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

    protected boolean equalsEvent(BubbleEvent<?> event, String name) {
        return event != null && TextUtils.equals(event.name, name);
    }
}
