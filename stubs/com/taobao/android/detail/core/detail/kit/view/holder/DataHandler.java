// Stand-in for com.taobao.android.detail.core.detail.kit.view.holder.DataHandler, a class that the first commit uses and holds in no file of its package, written from its callers: The detail kit's holder of a component's view that ComponentHolderFactory's factories make (no built caller reads a member of it).
package com.taobao.android.detail.core.detail.kit.view.holder;

/** The detail kit's holder of a component's view that ComponentHolderFactory's factories make (no built caller reads a member of it). */
public abstract class DataHandler<T> {
}
