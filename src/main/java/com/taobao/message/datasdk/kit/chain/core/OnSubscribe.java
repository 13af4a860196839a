package com.taobao.message.datasdk.kit.chain.core;

import com.taobao.message.datasdk.kit.chain.core.functions.Action1;

/**
 * Invoked when {@link Observable#subscribe(Subscriber)} is called.
 *
 * <p>
 * This should be implemented by the {@link Observable} chain.
 * 
 */
public interface OnSubscribe<T> extends Action1<Subscriber<? super T>> {
}
