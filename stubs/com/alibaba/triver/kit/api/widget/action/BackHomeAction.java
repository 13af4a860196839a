// Stand-in for the mini-app kit's title-bar back-to-home button type (com.alibaba.triver.kit.api.widget.action.BackHomeAction).
package com.alibaba.triver.kit.api.widget.action;

public interface BackHomeAction {
}
