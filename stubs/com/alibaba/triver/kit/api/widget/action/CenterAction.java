// Stand-in for the mini-app kit's title-bar item type CenterAction (com.alibaba.triver.kit.api.widget.action.CenterAction): the follow item that the title moves to the bar's centre, and its followed state shown.
package com.alibaba.triver.kit.api.widget.action;

public interface CenterAction {
    void setFollowed(boolean followed);
}
