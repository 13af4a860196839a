package com.taobao.homeai.trade.detail.adapter.core;

/**
 * The detail pages' item context adapter, registered with ContextProvider by the detail start (no
 * member of it is called).
 */
public class ItemContextAdapter {
}
