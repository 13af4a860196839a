package com.taobao.message.zhouyi.databinding.binding;

import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.event.AttributeEvent;
import com.taobao.message.zhouyi.databinding.support.BindContext;

/** The attribute syncs of one view class, by attribute name. */
public interface IAttributesSync {
    IAttributesSync bind(String attributeName, ISyncToView syncToView);

    IAttributesSync bind(String attributeName, ISyncToModel syncToModel);

    void onCreateView(AttributeEvent attributeEvent, BindContext bindCtx);

    ISyncToView getSyncToView(String attributeName);

    ISyncToModel getSyncToModel(String attributeName);

    void syncToView(AttributeEvent event, IViewModel iViewModel, String xPath);
}
