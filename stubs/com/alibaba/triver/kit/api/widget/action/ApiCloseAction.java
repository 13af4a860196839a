// Stand-in for the mini-app kit's title-bar type of the close button that a root page swaps for a back-home one (com.alibaba.triver.kit.api.widget.action.ApiCloseAction).
package com.alibaba.triver.kit.api.widget.action;

public interface ApiCloseAction {
}
