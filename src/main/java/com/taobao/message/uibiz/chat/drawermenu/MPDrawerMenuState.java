/*
 * String constants for the state field that DrawerMenuActivity sends to the presenter.
 */
package com.taobao.message.uibiz.chat.drawermenu;

import com.taobao.message.container.common.mvp.BaseState;

public class MPDrawerMenuState extends BaseState {
    public final static String SHOW_WITH_DELAY = "showNeedInflate";
    public final static String SHOW = "show";
    public final static String DISMISS = "dismiss";
}
