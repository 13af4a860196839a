package com.taobao.message.official.component.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * An official account's bottom menu ("component.message.official.menu", TBExportCService), made for
 * the account it is given (OfficialFragment) or with none when the container creates it. Its view
 * (view/BottomMenuView, MainMenuCell, SubMenuPopWindow) and its menu-event report
 * (OfficialMenuEventBuilder) don't compile yet, nor are its $$Lambda pieces joined, so for now it
 * shows nothing.
 */
@ExportComponent(name = OfficialMenuComponent.NAME, register = true)
public class OfficialMenuComponent extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.official.menu";

    public OfficialMenuComponent() {
        this(null);
    }

    /** The account is not kept: nothing reads it until the menu's view compiles. */
    public OfficialMenuComponent(String targetId) {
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

    @Override
    public View getUIView() {
        return null;
    }
}
