/*
 * Contract for objects that register and unregister listeners of a caller-chosen type.
 */
package com.taobao.monitor.impl.trace;

/**
 * 可监听的，一般用于支持监听很多条件的对象
 *
 * @param <LISTENER> 监听器，可以方便灵活的自定义参数
 */
public interface Listenable<LISTENER> {

    void addListener(LISTENER listener);

    void removeListener(LISTENER listener);

}
