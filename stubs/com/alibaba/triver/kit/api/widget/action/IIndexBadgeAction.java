// Stand-in for the mini-app kit's title-bar home badge type (com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction).
package com.alibaba.triver.kit.api.widget.action;

public interface IIndexBadgeAction {
}
