// Stand-in for the mini-app kit's title-bar item that follows the bar's visibility (com.alibaba.triver.kit.api.widget.action.PoolFactory): told when the bar shows and when it hides.
package com.alibaba.triver.kit.api.widget.action;

public interface PoolFactory {

    void onBarShown();

    void onBarHidden();
}
