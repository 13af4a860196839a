// Stand-in for the mini-app kit's title-bar type of the menu button that a page's config shows or hides (com.alibaba.triver.kit.api.widget.action.ApiMenuAction): its visibility.
package com.alibaba.triver.kit.api.widget.action;

public interface ApiMenuAction {
    void setVisibility(int visibility);
}
