// Stand-in for com.taobao.homeai.trade.cart.provider.CartProvider, a class that the first commit uses and holds in no file of its package, written from its callers: One of the cart's providers, registered by CartInitializer with the purchase injector under "cart" (written from that call: no file calls a member of it).
package com.taobao.homeai.trade.cart.provider;

/**
 * One of the cart's providers, registered by CartInitializer with the purchase injector under
 * "cart" (written from that call: no file calls a member of it).
 */
public class CartProvider {
}
