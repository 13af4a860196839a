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
 * which OfficialMenuFeature puts under the feed; its menu fetch (the $$Lambda$1-3 pieces) is not
 * built, so the bar holds no buttons. The menu-event report's answer and failure handlers
 * ($$Lambda$4/5) are the two _lambda$sendOfficialMenuEvent$ methods below, as in
 * OfficialMenuEventHelper.
 */
@ExportComponent(name = OfficialMenuComponent.NAME, register = true)
public class OfficialMenuComponent extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.official.menu";

    public OfficialMenuComponent() {
        this(null);
    }

    /** The account is not kept: nothing reads it. */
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

    /** The menu event report's answer: nothing reads it. */
    public static void _lambda$sendOfficialMenuEvent$15(org.json.JSONObject response) {
    }

    /** The menu event report failed. */
    public static void _lambda$sendOfficialMenuEvent$16(Throwable throwable) {
        throw new IllegalArgumentException("OfficialMenuComponent setBottomMenuComponent");
    }

    @Override
    public View getUIView() {
        if (mMenuView == null) {
            mMenuView = new BottomMenuView(getRuntimeContext().getContext());
        }
        return mMenuView;
    }
}
