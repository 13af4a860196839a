package com.taobao.message.official.component.menu.view;

import android.view.View;

import com.taobao.message.official.component.menu.MenuState;

/** What the bottom menu tells when a main button or one of its sub buttons is clicked. */
public interface IMenuClickListener {

    void onMainMenuClick(View view, int index, MenuState state);

    void onSubMenuClick(View view, int subIndex, int mainIndex, MenuState.MainMenuButton data);
}
