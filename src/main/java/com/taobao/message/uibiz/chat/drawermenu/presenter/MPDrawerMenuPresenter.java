/*
 * Presenter for MPDrawerMenuState that keeps the MPDrawerMenuModel passed to its constructor. Its
 * start method has no local behaviour and only forwards to $ipChange when that field is set.
 */
package com.taobao.message.uibiz.chat.drawermenu.presenter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuState;
import com.taobao.message.uibiz.chat.drawermenu.model.MPDrawerMenuModel;

public class MPDrawerMenuPresenter extends BaseReactPresenter<MPDrawerMenuState> {
    public static transient volatile IpChange $ipChange;
    /**
     * No method names are mapped to superclass calls, so every call throws InstantReloadException
     * with the name and its hash.
     */
    public static Object ipc$super(MPDrawerMenuPresenter presenter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/uibiz/chat/drawermenu/presenter/MPDrawerMenuPresenter"));
    }

    private MPDrawerMenuModel mpDrawerMenuModel;

    public MPDrawerMenuPresenter(MPDrawerMenuModel mpDrawerMenuModel) {
        this.mpDrawerMenuModel = mpDrawerMenuModel;
    }

    @Override
    public void start() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("start.()V", new Object[]{this});
        }
    }

}
