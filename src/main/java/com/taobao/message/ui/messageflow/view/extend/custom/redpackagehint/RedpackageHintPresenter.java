/*
 * Stateless presenter returned by RedpackageHintMessageView.getPresenterImpl. Its start does
 * nothing beyond forwarding to the $ipChange hook when one is installed.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;

public class RedpackageHintPresenter extends BaseReactPresenter<BaseState> {

    public static transient volatile IpChange $ipChange;

    public RedpackageHintPresenter() {

    }

    @Override
    public void start() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[]{this});
        }
    }
}
