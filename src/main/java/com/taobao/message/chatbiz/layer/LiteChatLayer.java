package com.taobao.message.chatbiz.layer;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * A chat layer registered under NAME ("layer.message.chat.layer", TBExportCService); no file says
 * more of what it shows, so it adds nothing to BaseLayer.
 */
@ExportComponent(name = LiteChatLayer.NAME, register = true)
public class LiteChatLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.chat.layer";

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
