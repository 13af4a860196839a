/*
 * Long-press callback taking an item position; WrapRecyclerView stores it and passes it to
 * WrapRecyclerAdapter.
 */
package com.taobao.android.bifrost.refresh;

public abstract interface OnItemLongClickListener
{
  public abstract boolean onItemLongClick(int position);
}
