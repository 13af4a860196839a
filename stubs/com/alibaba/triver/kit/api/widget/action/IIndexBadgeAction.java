// Stand-in for the mini-app kit's title-bar home badge type (com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction): the item a page reached from outside the app shows, by which the bar's items tell a reflux page.
package com.alibaba.triver.kit.api.widget.action;

public interface IIndexBadgeAction extends IRefluxAction {
}
