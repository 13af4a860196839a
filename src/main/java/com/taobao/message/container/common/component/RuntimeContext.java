package com.taobao.message.container.common.component;

import com.taobao.message.container.common.custom.protocol.OpenContext;

/**
 * The page context a component group runs in: the container's OpenContext with the page's
 * account identifier.
 */
public interface RuntimeContext extends OpenContext {

    String getIdentifier();

    /**
     * The component this context was made for.
     */
    IComponentized getComponent();
}
