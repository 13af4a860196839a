// Stand-in for the mini-app kit's title-bar type of the action that a settings page's config shows or hides (com.alibaba.triver.kit.api.widget.action.IVisibleAction): its visibility.
package com.alibaba.triver.kit.api.widget.action;

public interface IVisibleAction {
    void setVisibility(int visibility);
}
