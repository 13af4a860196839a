/*
 * Extends the lifecycle hooks with a view model accessor and two loads that report through a
 * callback.
 */
package com.taobao.message.zhouyi.databinding;

import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

public interface IDomainModel extends ILifecycle {
    IViewModel getViewModel();

    void load(MtopModelLoadDataCallBack callBack);

    void loadLocal(MtopModelLoadDataCallBack callBack, String step);
}
