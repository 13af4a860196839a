/*
 * Callback contract for reacting to double-taps, clicks and long presses on the current navigation
 * tab, plus changes to its message string.
 */
package com.taobao.tao.navigation;

public interface NavigationTabListener {

    /***
     * 监听所有页面的双击事件
     */
    void onCurrentTabDoubleTap();

    /***
     * 监听所有页面的单击事件
     */
    void onCurrentTabClicked();

    /***
     * 监听所有页面的长按事件
     */
    void onCurrentTabLongClicked();

    /***
     * 监听消息变化事件
     */
    void onNavigationTabMessageChanged(String msg);
}
