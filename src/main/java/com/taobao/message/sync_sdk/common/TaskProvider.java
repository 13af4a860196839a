/*
 * Source of tasks; the consumer loop treats a null result as nothing available.
 */
package com.taobao.message.sync_sdk.common;

public interface TaskProvider<E> {
    E provide();
}
