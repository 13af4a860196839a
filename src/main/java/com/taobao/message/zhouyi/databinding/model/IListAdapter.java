/*
 * Exposes the whole data, an item's position and that item's data.
 */
package com.taobao.message.zhouyi.databinding.model;

public interface IListAdapter {

    Object getData();

    int itemPosition();

    Object getItemData();
}
