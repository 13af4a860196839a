package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The unit center's script component ("component.key.base.jsi", BasicCardPkgExportCService): runs
 * a card's script in the JS engine and shows no view of its own. Its renderer
 * (JSIComponentRenderImpl1) and the engine's kit (kit.jsi) stay out, so nothing runs in it here.
 */
public class JSIComponent extends AbsComponent<BaseProps> {

    public static final String NAME = "component.key.base.jsi";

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
}
