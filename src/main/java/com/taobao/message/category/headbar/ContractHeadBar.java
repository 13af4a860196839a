package com.taobao.message.category.headbar;

import com.taobao.message.container.common.mvp.BaseState;

/**
 * The message center's head bar contract: its presenter (PresenterHeadBar) renders no state of its
 * own beyond the base one.
 */
public class ContractHeadBar {

    public static final String NAME = "component.message.category.headbar";

    public static class State extends BaseState {
    }
}
