package com.taobao.pha.core;

/**
 * Makes the host's views for PHA pages.
 */
public interface UiFactory {
}
