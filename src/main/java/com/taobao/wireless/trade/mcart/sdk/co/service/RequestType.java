package com.taobao.wireless.trade.mcart.sdk.co.service;

/**
 * The kind of a cart request that request-params providers are told of: ticking, deleting,
 * deleting the invalid items, moving to favourites.
 */
public enum RequestType {
    Check_Carts,
    Delete_Carts,
    Delete_Invalid,
    Add_Favorites
}
