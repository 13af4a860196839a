// Stand-in for the mini-app kit's title-bar item type LogoAction (com.alibaba.triver.kit.api.widget.action.LogoAction).
package com.alibaba.triver.kit.api.widget.action;

public interface LogoAction {
}
