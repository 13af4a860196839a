package com.taobao.tixel.dom;

import java.io.Serializable;

/**
 * Defines a metadata item associated with a node.
 * <p>
 * All implemented classes must be {@link Serializable}.
 *
 * @param <T> the metadata type
 */
public interface Metadata<T> extends Serializable {
}
