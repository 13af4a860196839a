package com.taobao.message.zhouyi.databinding.observable;

/**
 * Observer that an {@link Observable} notifies only while its changed flag is set.
 */
public interface LinkObserver extends Observer{

}
