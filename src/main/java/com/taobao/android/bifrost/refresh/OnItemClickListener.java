/*
 * Method-less listener type that WrapRecyclerView stores and hands to WrapRecyclerAdapter.
 */
package com.taobao.android.bifrost.refresh;

public abstract interface OnItemClickListener
{
}
