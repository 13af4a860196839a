// Stand-in for the mini-app kit's title-bar close button type (com.alibaba.triver.kit.api.widget.action.CloseAction).
package com.alibaba.triver.kit.api.widget.action;

public interface CloseAction {
}
