// Stand-in for the mini-app kit's title-bar title type (com.alibaba.triver.kit.api.widget.action.TitleAction): its text.
package com.alibaba.triver.kit.api.widget.action;

public interface TitleAction {

    void setTitle(String title);
}
