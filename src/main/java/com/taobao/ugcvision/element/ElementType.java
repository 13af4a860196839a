/*
 * Labels for the kinds of media element a script can contain.
 */
package com.taobao.ugcvision.element;

public enum ElementType {
    AUDIO,
    DECORATE,
    VIDEO,
    TRANSITION,
    IMAGE,
    TEXT,
    VIDEO_MASK
}
