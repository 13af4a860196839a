package com.taobao.homeai.trade.detail.adapter.core;

/**
 * The detail pages' extend context adapter, registered with ContextProvider by the detail start (no
 * member of it is called).
 */
public class ExtendContextAdapter {
}
