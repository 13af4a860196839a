// Stand-in for the mini-app kit's title-bar center item type (com.alibaba.triver.kit.api.widget.action.ICenterAction).
package com.alibaba.triver.kit.api.widget.action;

public interface ICenterAction {
}
