// Stand-in for the purchase kit's com.taobao.tao.purchase.inject.Injectable: the marker of a type a host may inject an implementation of.
package com.taobao.tao.purchase.inject;

public interface Injectable {
}
