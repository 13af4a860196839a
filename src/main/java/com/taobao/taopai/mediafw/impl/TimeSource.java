/*
 * A ClockSource that also reports presentation time and maps timestamps to converted times and
 * indices.
 */
package com.taobao.taopai.mediafw.impl;

public interface TimeSource extends ClockSource{
    long getPresentationTime();
    long convertTime(long pts);
    int indexOfTime(long pts);
}
