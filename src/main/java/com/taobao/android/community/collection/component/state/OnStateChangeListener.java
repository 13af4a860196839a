/*
 * Generic interface with no methods; T is not used inside it.
 */
package com.taobao.android.community.collection.component.state;

public interface OnStateChangeListener<T> {
}
