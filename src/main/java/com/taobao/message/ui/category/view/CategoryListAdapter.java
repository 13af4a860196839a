package com.taobao.message.ui.category.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.componentizedlist.ComponentizedListAdapter;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;

/**
 * The message center's list: each row is shown by the item component its view object names; a
 * row whose component can't be had is shown by the error item.
 */
public class CategoryListAdapter extends ComponentizedListAdapter<ItemViewObject> {

    private ComponentErrorItem mErrorItem;

    public CategoryListAdapter(OpenContext openContext, AbsComponentGroup componentGroup) {
        super(openContext, componentGroup);
    }

    @Nullable
    @Override
    public String getItemName(ItemViewObject item) {
        return item == null ? null : item.componentName;
    }

    @NonNull
    @Override
    public IComponentizedListItem degradeItem(@Nullable String itemName, ItemViewObject item) {
        if (mErrorItem == null) {
            mErrorItem = new ComponentErrorItem();
        }
        return mErrorItem;
    }
}
