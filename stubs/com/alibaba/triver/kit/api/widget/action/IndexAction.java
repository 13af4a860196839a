// Stand-in for the mini-app kit's title-bar home-page badge type (com.alibaba.triver.kit.api.widget.action.IndexAction).
package com.alibaba.triver.kit.api.widget.action;

public interface IndexAction {
}
