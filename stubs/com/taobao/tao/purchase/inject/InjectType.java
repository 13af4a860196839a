// Stand-in for the purchase kit's com.taobao.tao.purchase.inject.InjectType: how an implementation is injected.
package com.taobao.tao.purchase.inject;

public enum InjectType {
    STATIC
}
