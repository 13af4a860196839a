package com.taobao.tixel.api.content;

import java.io.Serializable;

/**
 * Defines a FilterDocument v2 which represents a filtering recipe,
 * <p>
 * Must be {@link Serializable}
 */
public interface FilterDocument2 extends Serializable {
}
