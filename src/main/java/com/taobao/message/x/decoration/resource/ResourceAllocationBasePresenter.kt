/*
 * Abstract presenter type for resource allocation, giving subclasses the runtime context they are
 * built with.
 */
package com.taobao.message.x.decoration.resource

import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.container.common.mvp.BaseReactPresenter

abstract class ResourceAllocationBasePresenter(val runtimeContext: RuntimeContext) : BaseReactPresenter<ResourceAllocationState>() {
}
