package com.taobao.interact.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A field's description, for readers of the watermark entities (WaterMark, WatermarkCategoryInfo).
 */
@Target(ElementType.FIELD)
public @interface Desc {
    String value();
}
