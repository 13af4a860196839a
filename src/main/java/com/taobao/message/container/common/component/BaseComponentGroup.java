package com.taobao.message.container.common.component;

import com.taobao.message.container.common.mvp.BaseProps;

/**
 * A component that holds child components (a chat page's message flow with its input, its drawer
 * menu...): children are added, found by name or id and mounted with the group's props.
 */
public abstract class BaseComponentGroup<PROPS extends BaseProps> extends AbsComponentGroup<PROPS> {
}
