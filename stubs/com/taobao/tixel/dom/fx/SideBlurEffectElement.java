// Stand-in for com.taobao.tixel.dom.fx.SideBlurEffectElement, an interface that the first commit uses and holds in no file of its package, written from its callers: An effect that fills the sides of the canvas with a blurred copy of the content.
package com.taobao.tixel.dom.fx;

import com.taobao.tixel.dom.v1.Track;

/**
 * An effect that fills the sides of the canvas with a blurred copy of the content.
 */
public interface SideBlurEffectElement extends Track {
    int getBlurRadius();

    int getObjectFit();
}
