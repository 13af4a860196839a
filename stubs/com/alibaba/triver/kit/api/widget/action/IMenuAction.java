// Stand-in for the mini-app kit's title-bar menu type (com.alibaba.triver.kit.api.widget.action.IMenuAction): the kinds of its items, an item added, the menu shown, hidden (the bar's option menu) and its drawer closed.
package com.alibaba.triver.kit.api.widget.action;

public interface IMenuAction {

    enum MENU_TYPE {
        HOME,
        SHARE,
        ABOUT,
        COMPLAINTS,
        AUTHORIZE_SETTING,
        COMMENT,
        DEBUG,
        CUSTOM
    }

    void addMenuItem(MENU_TYPE type);

    void showMenu();

    void hideMenu();

    void dismissMenu();
}
