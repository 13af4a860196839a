/*
 * Declares a one-method callback whose perform() takes no arguments and returns nothing.
 */
package com.taobao.tao.navigation;

public interface NavigationTabAction {
    void perform();
}
