// Stand-in for the mini-app kit's title-bar item type ItemVisibilityAction (com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction).
package com.alibaba.triver.kit.api.widget.action;

public interface ItemVisibilityAction {
}
