/*
 * Lists eight element kinds, with ordinals in declaration order starting at AUDIO.
 */
package com.taobao.ugcvision.core.element;

public enum ElementType {
   AUDIO,
   DECORATE,
   VIDEO,
   TRANSITION,
   IMAGE,
   TEXT,
   SHAPE,
   VIDEO_MASK;
}
