// Stand-in for the mini-app kit's title-bar back button type (com.alibaba.triver.kit.api.widget.action.IBackAction).
package com.alibaba.triver.kit.api.widget.action;

public interface IBackAction {
}
