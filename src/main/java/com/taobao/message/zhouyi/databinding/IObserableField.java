package com.taobao.message.zhouyi.databinding;

import com.taobao.message.zhouyi.databinding.observable.Observer;

/**
 * 实现了此接口的字段可被转成observale
 */
public interface IObserableField<T> {
    T get();

    /**
     * In OBField, setting a value equal to the current non-null one notifies no observer.
     */
    void set(T value);

    /**
     * 可扩展实现数据转换 可以使用 ITypeTransfer
     */
    void set(Object value, String tag);

    /**
     * 订阅数据改变
     */
    void addObserver(Observer observer);

    void deleteObservers();

    /**
     * 此标记由其他地方赋值 用于每次数据变化时传递标记给代理人使用.
     * 传递标记可用于双向批绑定
     */
    String getTag();

    /**
     * dispatch data change
     */
    void notifyDataChange();

    /**
     * 是否双绑
     */
    boolean isDoubbleBinding();
}
