// Stand-in for the mini-app kit's title-bar item type AppNameAction (com.alibaba.triver.kit.api.widget.action.AppNameAction).
package com.alibaba.triver.kit.api.widget.action;

public interface AppNameAction {
}
