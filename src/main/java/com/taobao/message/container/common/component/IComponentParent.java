/*
 * Marks a component that can hold children; adds no methods.
 */
package com.taobao.message.container.common.component;

import com.taobao.message.container.common.mvp.BaseProps;

public interface IComponentParent<PROPS extends BaseProps> extends IComponentized<PROPS> {
}
