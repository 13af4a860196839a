// Stand-in for com.taobao.message.ui.category.view.error.ComponentErrorItem, a class that the first commit uses and holds in no file of its package, written from its callers: List item component registered under NAME: the row that stands for one whose component can't be had (the list adapter's fallback).
package com.taobao.message.ui.category.view.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.view.ItemViewObject;

/**
 * List item component registered under NAME: the row that stands for one whose component can't be
 * had (the list adapter's fallback). It shows nothing: an empty row of no height.
 */
@ExportComponent(name = ComponentErrorItem.NAME, preload = true, register = true)
public class ComponentErrorItem extends AbsComponent<BaseProps> implements IComponentizedListItem<ItemViewObject, BaseProps> {

    public static final String NAME = "component.message.category.error";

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
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ItemViewObject item, int position) {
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
