package com.taobao.tixel.dom.v1;

/**
 * Time-based editing methods
 */
public interface TimeEdit {
}
