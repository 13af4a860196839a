package com.taobao.message.category.headbar;

/**
 * The message center's title bar, as the head bar component drives it: its return, side and
 * search views, its titles, its colour and the icons (with their counts) on its right.
 */
public interface IHeadTitleBar {

    void setReturnViewVisibility(int visibility);

    void setLeftVisibility(int visibility);

    void setRightVisibility(int visibility);

    void setForegroundColor(int color);

    void updateMainTitle(String title);

    void updateTitle(String subtitle);

    void updateMainIconNum(int num);

    void updateSecondIcon(int index, String url);

    void setSearchViewVisbility(int status);

    void setSearchMiniViewVisbility(int status);
}
