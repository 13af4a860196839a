package com.taobao.message.container.common.layer;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * A page's layer: a group of components that the page shows in one part of its screen; events
 * its components dispatch end here.
 */
public abstract class BaseLayer<PROPS extends BaseProps> extends AbsComponentGroup<PROPS> implements ILayer<PROPS> {
}
