// Stand-in for the sign-in SDK's bottom-menu entry (com.ali.user.mobile.ui.widget.MenuItem).
package com.ali.user.mobile.ui.widget;

public class MenuItem {
    private String text;
    private MenuItemOnClickListener listener;

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }

    public void setMenuItemOnClickListener(MenuItemOnClickListener listener) { this.listener = listener; }

    public MenuItemOnClickListener getMenuItemOnClickListener() { return listener; }
}
