// Stand-in for com.taobao.message.kit.threadpool.IThreadPoolExecutorProvider, an interface that the first commit uses and holds in no file of its package, written from its callers: Supplies the thread pools the message module runs its tasks on.
package com.taobao.message.kit.threadpool;

/**
 * Supplies the thread pools the message module runs its tasks on.
 */
public interface IThreadPoolExecutorProvider {
}
