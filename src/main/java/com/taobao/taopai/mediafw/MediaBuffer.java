/*
 * Plain mutable holder pairing a value with public timing and counter fields.
 */
package com.taobao.taopai.mediafw;

public class MediaBuffer<T> {
    public T value;
    public long timestampUs;
    public long durationUs;
    public int count;
    public int index;
}
