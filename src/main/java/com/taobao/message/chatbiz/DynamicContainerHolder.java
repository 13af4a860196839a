/*
 * Holds one DynamicContainer in a static field, so every holder instance shares it; release clears
 * it.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.container.dynamic.container.DynamicContainer;

public class DynamicContainerHolder {
    private static DynamicContainer sContainer;

    public void put(DynamicContainer container) {
        sContainer = container;
    }

    public void release() {
        sContainer = null;
    }
}
