package com.taobao.liquid.baseui;

/**
 * A view that a BasePublishController fills with the data it loads; like BaseView2 it declares no
 * methods of its own.
 */
public interface DataHandler extends BaseView2 {
}
