// Stand-in for Weex's navigation-bar hook (com.taobao.weex.appfram.navigator.IActivityNavBarSetter): what a Weex page's navigator module asks of the screen that shows it (push a page, pop back).
package com.taobao.weex.appfram.navigator;

public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean pop(String param);
}
