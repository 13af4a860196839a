/*
 * Describes where a cart was opened from, read from fixed values or from an incoming Intent;
 * DefaultCartSource answers every query with a constant.
 */
package com.alibaba.android.cart.kit.core;

import android.content.Intent;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public interface CartSource {
    String getSource();

    String getSourceFromIntent(Intent intent);

    int getCategory();

    class DefaultCartSource implements CartSource {

        /**
         * Ignores the intent and always reports the default client origin.
         */
        @Override
        public CartFrom getCartFrom(Intent intent) {
            return CartFrom.DEFAULT_CLIENT;
        }

        @Override
        public String getSource() {
            return "";
        }

        @Override
        public String getSourceFromIntent(Intent intent) {
            return "";
        }

        @Override
        public int getCategory() {
            return 0;
        }
    }

    CartFrom getCartFrom(Intent intent);
}
