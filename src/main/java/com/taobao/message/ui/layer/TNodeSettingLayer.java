package com.taobao.message.ui.layer;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * A settings layer registered under NAME ("layer.message.tnode.config", TBExportCService); no file
 * says more of what it shows, so it adds nothing to BaseLayer. (EventBusIndexMsgTaobao, not built,
 * names an onEventMainThread(Event) of it that no file describes.)
 */
@ExportComponent(name = TNodeSettingLayer.NAME, register = true)
public class TNodeSettingLayer extends BaseLayer<BaseProps> {

    public static final String NAME = "layer.message.tnode.config";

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
