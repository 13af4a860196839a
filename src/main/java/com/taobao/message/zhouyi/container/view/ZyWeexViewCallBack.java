/*
 * Receives each lifecycle event ZyWeexView handles, along with its domain model, which may still
 * be null.
 */
package com.taobao.message.zhouyi.container.view;

import com.taobao.message.zhouyi.container.model.ZyDomainModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;

public interface ZyWeexViewCallBack {

    void lifecycleCallBack(LifecycleEvent event, ZyDomainModel combinationDomainModel);

}
