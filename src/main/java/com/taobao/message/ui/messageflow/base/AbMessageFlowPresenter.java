/*
 * Abstract presenter over the contract's State that also receives list-change callbacks for
 * List<MessageVO>, the callback type that IMessageVOModel.addOnListChangedCallback accepts;
 * subclasses add reversal, clearing and a boolean smart reload.
 */
package com.taobao.message.ui.messageflow.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public abstract class AbMessageFlowPresenter extends BaseReactPresenter<MessageFlowViewContract.State> implements OnListChangedCallback<List<MessageVO>> {
    public static transient volatile IpChange $ipChange;


    public abstract void setReversed(boolean reversed);

    public abstract void clearData();

    public abstract boolean smartReload();
}
