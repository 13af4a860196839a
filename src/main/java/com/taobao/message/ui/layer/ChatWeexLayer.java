package com.taobao.message.ui.layer;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.ui.layer.WeexLayer;

/**
 * The chat page's Weex layer ("layer.key.chat.weex", over the chat in the chat page configs of
 * PageConfigManager): the business's Weex page (its bizData's "weexUrl") shown as WeexLayer shows
 * one, its Weex component its first child (OperationAreaFeature reads that page's instance).
 */
@ExportComponent(name = ChatWeexLayer.NAME, register = true)
public class ChatWeexLayer extends WeexLayer {

    public static final String NAME = "layer.key.chat.weex";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
