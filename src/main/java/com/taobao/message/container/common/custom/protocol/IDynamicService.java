package com.taobao.message.container.common.custom.protocol;

/**
 * The binder of an export service: the class registered under a name.
 */
public interface IDynamicService<T> {

    Class<? extends T> getTarget(String name);
}
