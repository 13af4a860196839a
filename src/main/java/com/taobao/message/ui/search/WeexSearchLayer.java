package com.taobao.message.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.layer.WeexLayer;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The message search page ("layer.message.search.weex"): the search bar over a Weex page (its
 * bizData's "weexUrl" and "weexData", as WeexLayer reads them). WeexSearchLayer$$Binder finds the
 * page's two components and assembles them under this layer; a touch released anywhere in the
 * layer hides the keyboard (WeexSearchLayer$1).
 */
@ExportComponent(name = WeexSearchLayer.NAME, register = true)
public class WeexSearchLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.search.weex";
    private static final String TAG = "WeexSearchLayer";

    /** Filled by WeexSearchLayer$$Binder. */
    public WeexComponent mWeexComponent;
    public ComponentSearchBar mSearchBarComponent;

    private LinearLayout mRootView;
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
        Activity activity = getRuntimeContext() == null ? null : getRuntimeContext().getContext();
        if (activity != null) {
            mRootView = new WeexSearchLayer$1(this, activity, props);
            mRootView.setOrientation(LinearLayout.VERTICAL);
        }
        if (props == null || props.getOpenContext() == null) {
            MessageLog.e(TAG, "no page for the search layer");
            return;
        }
        mDisposables.add(InjectHelper.inject(this, props.getOpenContext())
                .subscribe(WeexSearchLayer$$Lambda$1.lambdaFactory$(this, props), WeexSearchLayer$$Lambda$2.lambdaFactory$()));
    }

    /** The Weex page is mounted with the page's URL and data from the layer's bizData. */
    @Override
    public void assembleComponent(IComponentized child) {
        if (child instanceof WeexComponent) {
            assembleComponent(child, WeexLayer.weexProps(this, getProps()));
        } else {
            super.assembleComponent(child);
        }
    }

    /** Both components are in: the bar on top, the Weex page under it. */
    public static void _lambda$componentWillMount$197(WeexSearchLayer layer, BaseProps props, InjectResult result) {
        if (layer.mRootView == null) {
            return;
        }
        addChild(layer.mRootView, layer.mSearchBarComponent == null ? null : layer.mSearchBarComponent.getUIView(), ViewGroup.LayoutParams.WRAP_CONTENT);
        addChild(layer.mRootView, layer.mWeexComponent == null ? null : layer.mWeexComponent.getUIView(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static void addChild(LinearLayout root, View view, int height) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public static void _lambda$componentWillMount$198(Throwable throwable) {
        MessageLog.e(TAG, throwable.toString());
    }

    /** Hides the soft keyboard shown for the page's search box. */
    public void hideKeyboard(Context context) {
        if (context == null || mRootView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
