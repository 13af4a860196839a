// Stand-in for the mini-app kit's title-bar reflux item type (com.alibaba.triver.kit.api.widget.action.IRefluxAction): the item a page reached from outside the app shows.
package com.alibaba.triver.kit.api.widget.action;

public interface IRefluxAction {
}
