package com.taobao.message.container.ui.layer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.support.ComponentUniqueAllocator;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A layer that shows one Weex page ("layer.key.base.weex"): its bizData's "weexUrl" (with
 * "weexData", if any) is rendered by a Weex component of its own, its first child.
 */
@ExportComponent(name = WeexLayer.NAME, register = true)
public class WeexLayer extends BaseLayer<BaseProps> {
    private static final String TAG = "WeexLayer";
    public static final String NAME = "layer.key.base.weex";

    private FrameLayout mRootView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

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
    public View getUIView() {
        return mRootView;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (getRuntimeContext() == null) {
            MessageLog.e(TAG, "no page for the Weex layer");
            return;
        }
        Activity activity = getRuntimeContext().getContext();
        if (activity != null) {
            mRootView = new FrameLayout(activity);
        }
        // A Weex component of this layer's own: the tag keeps it apart from other layers' ones.
        mDisposables.add(getRuntimeContext().getComponent(WeexComponent.NAME, ComponentUniqueAllocator.getIdMayAlloc(this))
                .filter(WeexLayer$$Lambda$1.lambdaFactory$())
                .subscribe(WeexLayer$$Lambda$2.lambdaFactory$(this), throwable -> MessageLog.e(TAG, throwable.toString())));
    }

    /** Only a Weex component is taken. */
    public static boolean _lambda$componentWillMount$30(IComponentized component) {
        return component instanceof WeexComponent;
    }

    public static void _lambda$componentWillMount$31(WeexLayer layer, WeexComponent component) {
        layer.assembleComponent(component, weexProps(layer, layer.getProps()));
        View view = component.getUIView();
        if (layer.mRootView != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layer.mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The Weex page's props for a layer: its props' open context and parent view, with the page's
     * URL and data from their bizData's "weexUrl" and "weexData".
     */
    public static WeexContract.WeexProps weexProps(BaseLayer<?> layer, BaseProps props) {
        WeexContract.WeexProps weexProps = new WeexContract.WeexProps(props == null ? layer.getRuntimeContext() : props.getOpenContext(),
                props == null ? null : props.getParentView());
        if (props != null) {
            props.assign(weexProps);
        }
        JSONObject bizData = null;
        if (props != null && !TextUtils.isEmpty(props.getExtra())) {
            try {
                bizData = JSON.parseObject(props.getExtra());
            } catch (RuntimeException e) {
                MessageLog.e(TAG, "bad bizData " + props.getExtra());
            }
        }
        if (bizData != null) {
            weexProps.setWeexUrl(bizData.getString("weexUrl"));
            weexProps.setWeexData(bizData.getString("weexData"));
        }
        return weexProps;
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
