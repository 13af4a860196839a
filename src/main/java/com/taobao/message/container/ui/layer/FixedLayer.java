package com.taobao.message.container.ui.layer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.ComponentInfo;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A layer of fixed views ("layer.key.base.fix"): the components that the page's config lists as
 * its children ("frame_inner_children", a JSON array of component infos) are loaded, mounted with
 * the layer's props and stacked in its view in that order.
 */
@ExportComponent(name = FixedLayer.NAME, register = true)
public class FixedLayer extends BaseLayer<BaseProps> {
    private static final String TAG = "FixedLayer";
    public static final String NAME = "layer.key.base.fix";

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
        // Read before the base class takes the other frame_inner keys out of the params.
        String children = props == null ? null : props.getParam().getString("frame_inner_children");
        super.componentWillMount(props);
        if (getRuntimeContext() == null) {
            MessageLog.e(TAG, "no page for the fixed layer");
            return;
        }
        Activity activity = getRuntimeContext().getContext();
        if (activity != null) {
            mRootView = new FrameLayout(activity);
        }
        if (TextUtils.isEmpty(children)) {
            return;
        }
        JSONArray infos;
        try {
            infos = JSON.parseArray(children);
        } catch (RuntimeException e) {
            MessageLog.e(TAG, "bad children " + children);
            return;
        }
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            ComponentInfo info = infos.getObject(i, ComponentInfo.class);
            if (info == null) {
                continue;
            }
            mDisposables.add(MDCUtil.activeComponent(info, getRuntimeContext(), props).subscribe(component -> {
                addComponent(component);
                View view = component.getUIView();
                if (mRootView != null && view != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    mRootView.addView(view);
                }
            }, throwable -> MessageLog.e(TAG, throwable.toString())));
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
