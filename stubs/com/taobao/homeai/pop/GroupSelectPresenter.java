// Stand-in for com.taobao.homeai.pop.GroupSelectPresenter, a class that the first commit uses and holds in no file of its package, written from its callers: Holder of a pop's settings type: GroupSelectView is the base of the parameters each pop content keeps (NotificationContentView.Params extends it).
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
