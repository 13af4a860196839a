/*
 * A generic predicate over Marker2 subtypes: accept returns true when the event passes.
 */
package com.taobao.android;

public interface EventFilter<T extends Marker2>
{
    boolean accept(T event);
}
