package com.taobao.message.category.weex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;

/**
 * List item component registered under NAME: a row of the message center drawn by a Weex page
 * (WeexView), whose url the row's view data gives under "view.weexURL" (the name the page's mask
 * takes its Weex url by, "weexURL").
 */
@ExportComponent(name = ComponentWeexItem.NAME, preload = true, register = true)
public class ComponentWeexItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {

    public static final String NAME = "component.message.category.weex";

    private int mType = -1;

    @Override
    public int getItemViewType(ItemViewObject item, @NonNull ItemViewTypeHelper helper) {
        if (mType < 0) {
            mType = helper.allocateItemType();
        }
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView = new FrameLayout(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WeexView weexView = new WeexView(parent.getContext());
        itemView.addView(weexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeexViewHolder(itemView, weexView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ItemViewObject item, int position) {
        WeexVO vo = new WeexVO();
        vo.wxUrl = item.data == null ? null : ObjectUtil.toString(item.data.get("view.weexURL"), null);
        ((WeexViewHolder) holder).mRootView.setData(vo);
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

    @Nullable
    @Override
    public View getUIView() {
        return null;
    }
}
