package com.taobao.android;

/**
 * Has no methods. It bounds EventFilter's type parameter and is extended by ImageResult and
 * MarkedListener.
 */
public interface Marker2
{
}
