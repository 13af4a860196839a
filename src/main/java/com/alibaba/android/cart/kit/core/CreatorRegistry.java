/*
 * Looks up view holder creators by view holder class; the implementation keeps them in a HashMap
 * keyed by class.
 */
package com.alibaba.android.cart.kit.core;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public interface CreatorRegistry {
    <VIEW_TYPE extends View, DATA_TYPE> ViewHolderCreator<VIEW_TYPE, DATA_TYPE> getCreator(
                    @NonNull Class<? extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> clz);

    class CreatorRegistryImpl implements CreatorRegistry {
        /**
         * Values are raw ViewHolderCreator, so lookups come back through an unchecked conversion.
         */
        private final Map<Class<?>, ViewHolderCreator> creators = new HashMap<>();

        @Override
        public <VIEW_TYPE extends View, DATA_TYPE> ViewHolderCreator<VIEW_TYPE, DATA_TYPE> getCreator(
                        @NonNull Class<? extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> clz) {
            // Returns null for a class with no entry; keys match by exact class, not by subtype.
            return creators.get(clz);
        }
    }
}
