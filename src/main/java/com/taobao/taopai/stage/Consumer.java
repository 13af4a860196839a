/*
 * Callback type with a single method that receives one untyped object.
 */
package com.taobao.taopai.stage;

public interface Consumer {
    void accept(Object obj);
}
