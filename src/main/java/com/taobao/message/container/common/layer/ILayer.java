package com.taobao.message.container.common.layer;

import android.util.Pair;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * A layer of a dynamic container page: a component with its own view that the container stacks,
 * sizes and may show after a delay.
 */
public interface ILayer<PROPS extends BaseProps> extends IComponentized<PROPS> {

    /** Whether the layer's view also covers the status bar in an immersive page. */
    boolean fullScreen();

    /** Width and height of the layer's view, or null for the container's default. */
    Pair<Integer, Integer> initSize();

    /** Milliseconds after the page starts before the layer is created; 0 for none. */
    long delayInitTime();
}
