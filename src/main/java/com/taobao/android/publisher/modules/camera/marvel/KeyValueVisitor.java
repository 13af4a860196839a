/*
 * Callback that receives one key and its value on each visit call.
 */
package com.taobao.android.publisher.modules.camera.marvel;

public interface KeyValueVisitor<T,R> {

    void visit(T key, R value);
}
