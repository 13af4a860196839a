// Stand-in for com.alibaba.ariver.app.api.ui.ViewSpecProvider, an interface that the first commit uses and holds in no file of its package, written from its callers: the sizes a mini app's screen gives its title bar and tab bar, in pixels.
package com.alibaba.ariver.app.api.ui;

public interface ViewSpecProvider {
    int getTitleBarHeight();

    int getTabBarHeight();
}
