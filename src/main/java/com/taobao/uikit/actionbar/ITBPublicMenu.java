package com.taobao.uikit.actionbar;

import android.os.Bundle;

/** A screen that has the public menu: its menu, and the page's info handed to the menu's entries. */
public interface ITBPublicMenu {
    TBPublicMenu getPublicMenu();

    Bundle pageUserInfo();
}
