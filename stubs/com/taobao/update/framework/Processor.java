// Stand-in for com.taobao.update.framework.Processor, an interface that the first commit uses and holds in no file of its package, written from its callers: one step of the update SDK's flow, run on the flow's context.
package com.taobao.update.framework;

/**
 * One step of an update flow; it reads the flow's context and may mark it failed.
 */
public interface Processor<T> {
    void execute(T context);
}
