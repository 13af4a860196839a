/*
 * Base component whose view, presenter and model implementations are created asynchronously by
 * class name. Each of the three methods passes the name to BaseAsyncFactory.loadTargetAsync with
 * the SERVICEHUB strategy and the context from the open context in mProps. The class is taken from
 * ClassPool when cached and otherwise passed through ServiceHubTransformer, then instantiated
 * through its no-argument constructor.
 */
package com.taobao.message.container.dynamic.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.BaseAsyncComponent;
import com.taobao.message.container.dynamic.BaseAsyncFactory;
import com.taobao.message.container.dynamic.Constants;

import io.reactivex.Observable;

/**
 * Component that loads its view, presenter and model implementations asynchronously
 */
public abstract class SimpleAsyncComponent extends BaseAsyncComponent {

    public static transient volatile IpChange $ipChange;

    @Override
    public Observable getViewImplAsync(String viewImplName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getViewImplAsync.(Ljava/lang/String;)Lio/reactivex/x;",new Object[]{this,viewImplName});
        }
        // mProps and its open context must be set before this call; a null at either step throws
        // NullPointerException here, before any Observable exists.
        return BaseAsyncFactory.loadTargetAsync(mProps.getOpenContext().getContext(), viewImplName, Constants.AsyncStrategy.SERVICEHUB);
    }

    @Override
    public Observable getPresenterImplAsync(String presenterImpl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getPresenterImplAsync.(Ljava/lang/String;)Lio/reactivex/x;",new Object[]{this,presenterImpl});
        }
        return BaseAsyncFactory.loadTargetAsync(mProps.getOpenContext().getContext(), presenterImpl, Constants.AsyncStrategy.SERVICEHUB);
    }

    @Override
    public Observable getModelImplAsync(String modelImpl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getModelImplAsync.(Ljava/lang/String;)Lio/reactivex/x;",new Object[]{this,modelImpl});
        }
        return BaseAsyncFactory.loadTargetAsync(mProps.getOpenContext().getContext(), modelImpl, Constants.AsyncStrategy.SERVICEHUB);
    }
}
