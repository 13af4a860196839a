// Stand-in for the mini-app kit's title-bar menu type (com.alibaba.triver.kit.api.widget.action.IMenuAction): the kinds of its items, an item added (the bars also call it addMenu and addMenuType), its items dropped (also clearMenuTypes), the menu shown, hidden (the bar's option menu) and its drawer closed.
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

    void resetMenus();

    default void addMenu(MENU_TYPE type) {
        addMenuItem(type);
    }

    default void addMenuType(MENU_TYPE type) {
        addMenuItem(type);
    }

    default void clearMenuTypes() {
        resetMenus();
    }

    void showMenu();

    void hideMenu();

    void dismissMenu();
}
