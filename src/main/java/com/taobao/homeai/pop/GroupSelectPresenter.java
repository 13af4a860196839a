package com.taobao.homeai.pop;

/**
 * Holder of a pop's settings type: GroupSelectView is the base of the parameters each pop content
 * keeps (NotificationContentView.Params extends it).
 */
public class GroupSelectPresenter {

    /** Base of a pop content's parameters. */
    public static class GroupSelectView {
    }
}
