package com.taobao.tixel.dom.animation;

/**
 * How an animation's progress maps to its value; LinearTimingFunction.LINEAR is the one in use.
 */
public interface TimingFunction {
}
