package com.taobao.message.ui.layer;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.ComponentCategoryList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A list page of the message center (NAME): the conversation list (ComponentCategoryList) that its
 * binder (CategoryListLayer$$Binder) hands in, shown over the whole layer. Its other pieces (the
 * group admin's head menu: CategoryListLayer$2, $3 and $$Lambda$1..8) are not joined yet.
 */
@ExportComponent(name = CategoryListLayer.NAME, register = true)
public class CategoryListLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.category.list";
    private static final String TAG = "CategoryListLayer";

    /** Filled by CategoryListLayer$$Binder. */
    public ComponentCategoryList compList;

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
        if (props == null || props.getOpenContext() == null) {
            MessageLog.e(TAG, "no page for the list layer");
            return;
        }
        mRootView = new LinearLayout(props.getOpenContext().getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mDisposables.add(InjectHelper.inject(this, props.getOpenContext())
                .subscribe(result -> showList(), throwable -> MessageLog.e(TAG, "list layer: " + throwable)));
    }

    /** The binder has handed in the list: it joins the layer and fills it. */
    private void showList() {
        if (compList == null || mRootView == null) {
            return;
        }
        assembleComponent(compList);
        View list = compList.getUIView();
        if (list == null) {
            return;
        }
        if (list.getParent() instanceof ViewGroup) {
            ((ViewGroup) list.getParent()).removeView(list);
        }
        mRootView.removeAllViews();
        mRootView.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mDisposables.clear();
    }
}
