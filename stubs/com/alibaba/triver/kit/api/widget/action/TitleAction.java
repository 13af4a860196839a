// Stand-in for the mini-app kit's title-bar title type (com.alibaba.triver.kit.api.widget.action.TitleAction).
package com.alibaba.triver.kit.api.widget.action;

public interface TitleAction {
}
