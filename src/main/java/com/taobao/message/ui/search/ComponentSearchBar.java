package com.taobao.message.ui.search;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The message search page's search bar, registered under NAME ("component.message.search.bar",
 * TBExportCService) and mounted by WeexSearchLayer above its Weex page; no file says more of what it
 * shows, so it adds nothing to AbsComponent.
 */
@ExportComponent(name = ComponentSearchBar.NAME, register = true)
public class ComponentSearchBar extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.search.bar";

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
