// Stand-in for the mini-app kit's title-bar item type CenterAction (com.alibaba.triver.kit.api.widget.action.CenterAction).
package com.alibaba.triver.kit.api.widget.action;

public interface CenterAction {
}
