package com.taobao.message.chat.component.mergeforward;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The merged-forward message list's layer ("layer.message.list.chat", MessageChatExportCService).
 * Its lambdas (MessageListLayer$$Lambda$1..3) name the mount steps that take the message flow and
 * the layer transactor, but no file holds their bodies, so it adds nothing to BaseLayer.
 */
public class MessageListLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.list.chat";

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
        return null;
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
}
