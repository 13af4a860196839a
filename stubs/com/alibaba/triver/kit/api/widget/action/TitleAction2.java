// Stand-in for the mini-app kit's title-bar item type TitleAction2 (com.alibaba.triver.kit.api.widget.action.TitleAction2).
package com.alibaba.triver.kit.api.widget.action;

public interface TitleAction2 {
}
