// Stand-in for the mini-app kit's title-bar item that shrinks (com.alibaba.triver.kit.api.widget.action.IScaleAction): shrunk while the page scrolls, restored after.
package com.alibaba.triver.kit.api.widget.action;

public interface IScaleAction {
    void shrinkBadge();

    void restoreBadge();
}
