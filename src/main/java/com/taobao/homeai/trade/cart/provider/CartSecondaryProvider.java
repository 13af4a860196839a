package com.taobao.homeai.trade.cart.provider;

/**
 * One of the cart's providers, registered by CartInitializer with the purchase injector under
 * "cart2" (written from that call: no file calls a member of it).
 */
public class CartSecondaryProvider {
}
