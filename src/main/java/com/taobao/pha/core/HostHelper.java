package com.taobao.pha.core;

/**
 * What PHA asks of the host app; environments without their own share one.
 */
public class HostHelper {
}
