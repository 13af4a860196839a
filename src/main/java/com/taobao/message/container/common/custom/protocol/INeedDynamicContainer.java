package com.taobao.message.container.common.custom.protocol;

/**
 * A screen or fragment that hosts a dynamic container and hands it out.
 */
public interface INeedDynamicContainer {

    OpenContext getDynamicContainer();
}
