package com.taobao.message.ui.layer;

import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.category.headbar.HeadTitleBar;
import com.taobao.message.category.menu.MsgMenuItem;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The message center's page layer (NAME): its head bar on top, then the category head and the
 * conversation list, which its binder (CategoryLayer$$Binder) hands in. The head bar's "more"
 * icon opens the menu the page config gives the head bar ("menus": title and url); a double tap
 * on the message tab brings the list back to its top.
 */
public class CategoryLayer extends BaseLayer<BaseProps> {
    private static final String TAG = "CategoryLayer";
    public static final String NAME = "layer.message.category.category";
    /** Set by MessageInitializer when the container config turns fast mode on. */
    public static volatile boolean sFastMode = false;
    public static final String EVENT_MORE_CLICK = "event.message.head.secicon.click";

    public ComponentCategoryList compList;
    public ComponentCategoryHead compHead;
    public ComponentHeadBar compBar;

    private LinearLayout mRootView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final List<MsgMenuItem> mMenuItems = new ArrayList<>();
    private ListPopupWindow mMenuPopup;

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
        return mRootView;
    }

    @Override
    public boolean fullScreen() {
        return true;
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
        mRootView = new LinearLayout(props.getOpenContext().getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mDisposables.add(InjectHelper.inject(this, getRuntimeContext())
                .subscribe(CategoryLayer$$Lambda$1.lambdaFactory$(this, props), CategoryLayer$$Lambda$2.lambdaFactory$()));
        mDisposables.add(getRuntimeContext().getPageLifecycle()
                .subscribe(CategoryLayer$$Lambda$3.lambdaFactory$(this), CategoryLayer$$Lambda$2.lambdaFactory$()));
    }

    /** The binder has handed in the three components: lay them out and join the title bar. */
    public static void _lambda$componentWillMount$204(CategoryLayer layer, BaseProps props, InjectResult result) {
        layer.loadMenu(props.getExtra());
        layer.initComponents();
        layer.initTitleBar();
    }

    public static void _lambda$componentWillMount$205(Throwable throwable) {
        MessageLog.e(TAG, "category layer: " + throwable);
    }

    public static void _lambda$componentWillMount$206(CategoryLayer layer, PageLifecycle lifecycle) {
        if (lifecycle == PageLifecycle.PAGE_DESTORY) {
            layer.mDisposables.dispose();
            if (layer.mMenuPopup != null) {
                layer.mMenuPopup.dismiss();
            }
        }
    }

    private void initComponents() {
        mRootView.removeAllViews();
        addChildView(compBar == null ? null : compBar.getUIView(), ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        addChildView(compHead == null ? null : compHead.getUIView(), ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        addChildView(compList == null ? null : compList.getUIView(), 0, 1);
    }

    private void addChildView(View child, int height, float weight) {
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        mRootView.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight));
    }

    private void initTitleBar() {
        HeadTitleBar titleBar = compBar == null ? null : compBar.getTitleBar();
        if (titleBar != null) {
            titleBar.setEventListener(CategoryLayer$$Lambda$9.lambdaFactory$(this));
        }
    }

    /** The title bar's "more" icon opens the menu; its other events go up the layer. */
    public static void _lambda$initTitleBar$212(CategoryLayer layer, BubbleEvent bubbleEvent) {
        if (EVENT_MORE_CLICK.equals(bubbleEvent.name) && bubbleEvent.object instanceof View) {
            layer.showMenu((View) bubbleEvent.object);
        } else {
            layer.dispatch(bubbleEvent);
        }
    }

    /** The head bar's menu entries, from the page config's "menus" of the head bar component. */
    private void loadMenu(String layerBizData) {
        mMenuItems.clear();
        if (TextUtils.isEmpty(layerBizData)) {
            return;
        }
        try {
            JSONArray components = JSON.parseObject(layerBizData).getJSONArray("component");
            for (int i = 0; components != null && i < components.size(); i++) {
                JSONObject component = components.getJSONObject(i);
                if (!ComponentHeadBar.NAME.equals(component.getString("name")) || component.getJSONObject("bizData") == null) {
                    continue;
                }
                JSONArray menus = component.getJSONObject("bizData").getJSONArray("menus");
                for (int j = 0; menus != null && j < menus.size(); j++) {
                    JSONObject menu = menus.getJSONObject(j);
                    mMenuItems.add(new MsgMenuItem(menu.getString("icon"), menu.getString("title"), menu.getString("url"), String.valueOf(j)));
                }
            }
        } catch (Exception e) {
            MessageLog.e(TAG, "bad menu config: " + e);
        }
    }

    private void showMenu(View anchor) {
        if (mMenuItems.isEmpty()) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (MsgMenuItem item : mMenuItems) {
            titles.add(item.title);
        }
        mMenuPopup = new ListPopupWindow(anchor.getContext());
        mMenuPopup.setAnchorView(anchor);
        mMenuPopup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, titles));
        mMenuPopup.setOnItemClickListener(CategoryLayer$$Lambda$17.lambdaFactory$(this));
        mMenuPopup.show();
    }

    public static void _lambda$loadMenu$220(CategoryLayer layer, AdapterView adapterView, View view, int position, long id) {
        if (layer.mMenuPopup != null) {
            layer.mMenuPopup.dismiss();
        }
        if (position >= 0 && position < layer.mMenuItems.size() && !TextUtils.isEmpty(layer.mMenuItems.get(position).url)) {
            Nav.from(view.getContext()).toUri(layer.mMenuItems.get(position).url);
        }
    }

    /** A double tap on the message tab: the list goes back to its first row. */
    public void handleDoubleTapEvent() {
        if (compList != null) {
            compList.scrollToTop();
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.dispose();
    }
}
