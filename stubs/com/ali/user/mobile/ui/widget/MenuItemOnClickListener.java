// Stand-in for the sign-in SDK's bottom-menu click handler (com.ali.user.mobile.ui.widget.MenuItemOnClickListener): a click closes the menu and runs onClickMenuItem.
package com.ali.user.mobile.ui.widget;

import android.view.View;

public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final BottomMenuFragment menu;
    private final MenuItem item;

    public MenuItemOnClickListener(BottomMenuFragment menu, MenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (menu != null) {
            menu.dismissAllowingStateLoss();
        }
        onClickMenuItem(v, item);
    }

    public abstract void onClickMenuItem(View v, MenuItem item);
}
