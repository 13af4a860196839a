package com.taobao.message.official.component.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.official.component.menu.view.BottomMenuView;

/**
 * An official account's bottom menu ("component.message.official.menu", TBExportCService), made for
 * the account it is given (OfficialFragment) or with none when the container creates it. Its view
 * is the bottom menu bar (view/BottomMenuView, its cells MainMenuCell and sub-menus SubMenuPopWindow),
 * which OfficialMenuFeature puts under the feed; its menu fetch and menu-event report
 * (OfficialMenuEventBuilder, the $$Lambda pieces) don't compile yet, so the bar holds no buttons.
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

    private BottomMenuView mMenuView;

    @Override
    public View getUIView() {
        if (mMenuView == null) {
            mMenuView = new BottomMenuView(getRuntimeContext().getContext());
        }
        return mMenuView;
    }
}
