// Stand-in for the mini-app kit's title-bar type of the back button that a page's config shows or hides (com.alibaba.triver.kit.api.widget.action.ApiBackAction): its visibility.
package com.alibaba.triver.kit.api.widget.action;

public interface ApiBackAction {
    void setVisibility(int visibility);
}
