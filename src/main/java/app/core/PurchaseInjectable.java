/*
 * Marker interface that adds no members to the purchase Injectable type.
 */
package app.core;

import com.taobao.tao.purchase.inject.Injectable;

public interface PurchaseInjectable extends Injectable {
}
