// Stand-in for the mini-app kit's title-bar item type AttentionAction (com.alibaba.triver.kit.api.widget.action.AttentionAction).
package com.alibaba.triver.kit.api.widget.action;

public interface AttentionAction {
}
