package com.taobao.message.kit.threadpool;

/**
 * Supplies the thread pools the message module runs its tasks on.
 */
public interface IThreadPoolExecutorProvider {
}
