// Stand-in for the mini-app kit's title-bar icon type (com.alibaba.triver.kit.api.widget.action.IconAction): its style.
package com.alibaba.triver.kit.api.widget.action;

public interface IconAction {
    void setTheme(String style);
}
