package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

import java.util.List;

/**
 * A block of the item's description: its fields are read from its component's mapping when it is
 * made; an invalid block is not shown.
 */
public abstract class BaseDesc extends MainViewModel {

    public BaseDesc(ComponentModel component) {
        super(component, null);
        if (component != null && component.mapping != null) {
            parse(component.mapping);
        }
    }

    /** Reads the block's fields from its component's mapping. */
    public abstract void parse(JSONObject fields);

    /** Whether the block has nothing to show. */
    public abstract boolean isInvalid();

    @Override
    public boolean isValid() {
        return !isInvalid();
    }

    /** The block's content, for those that carry one. */
    public DescContent getContent() {
        return null;
    }

    /** The components inside this block. */
    public List<ComponentModel> getChildren() {
        return component == null ? null : component.children;
    }
}
