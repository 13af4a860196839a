package com.taobao.taopai.mediafw;

/**
 * A marker that accepts a component
 */
public interface ComponentAcceptor extends Marker2 {
    /**
     * The marker side takes in a Component2 that is offered to it.
     */
    void accept(Component2 component);
}
