/*
 * Mutable media sample: payload plus timestamp, duration, size and flags.
 */
package com.taobao.taopai.mediafw;

/**
 * Generic media sample
 */
public class Sample<T>
{
    public T data;

    public long timestamp;
    public long duration;
    public int size;
    public int flags;
}
