// Stand-in for the mini-app kit's title-bar text title type (com.alibaba.triver.kit.api.widget.action.ITitleTextAction): its text and visibility.
package com.alibaba.triver.kit.api.widget.action;

public interface ITitleTextAction {
    void setTitle3(String title);

    void setTitleVisibility(int visibility);
}
