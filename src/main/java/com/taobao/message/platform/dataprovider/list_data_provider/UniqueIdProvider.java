package com.taobao.message.platform.dataprovider.list_data_provider;

/**
 * Description： 主键提供器，计算出唯一的id
 */
public interface UniqueIdProvider<K, T> {

    /**
     * 返回对象唯一主键的计算方法
     *
     * @param item
     * @return
     */
    K getUniqueId(T item);
}
