/*
 * Looks up the interceptor registered for a view holder class. The default implementation reads a
 * private map keyed by class, so only an exact class match finds an entry and any other class gets
 * null. A patch object in $ipChange, when present, answers instead.
 */
package com.alibaba.android.cart.kit.core;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据CartViewHolder的class查找对应的ViewBinder
 * ViewBinder用来根据数据进行绑定
 */
public interface ViewHolderFactoryRegistry {
    /**
     * 根据{@link CartViewHolder}的class查找对应的ViewBinder
     */
    <VIEW_TYPE extends View, DATA_TYPE> ViewHolderInterceptor<VIEW_TYPE, DATA_TYPE> findFactory(Class<? extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> holderClass);

    /**
     * 默认实现,基于Hash
     */
    class DefaultViewHolderFactoryRegistry implements ViewHolderFactoryRegistry {
        public static transient volatile IpChange $ipChange;
        /**
         * Values are stored raw, and findFactory returns them cast unchecked to the caller's type
         * parameters.
         */
        private final Map<Class<?>, ViewHolderInterceptor> factories = new HashMap<Class<?>, ViewHolderInterceptor>();

        @Override
        public <VIEW_TYPE extends View, DATA_TYPE> ViewHolderInterceptor<VIEW_TYPE, DATA_TYPE> findFactory(Class<? extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> holderClass) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (ViewHolderInterceptor<VIEW_TYPE, DATA_TYPE>) $ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Lcom/alibaba/android/cart/kit/core/y;", new Object[]{this, holderClass});
            }
            // A subclass of a stored holder class finds nothing, since HashMap matches the exact
            // class key.
            return factories.get(holderClass);
        }
    }
}
