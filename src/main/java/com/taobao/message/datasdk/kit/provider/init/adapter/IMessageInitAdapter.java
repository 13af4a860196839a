/*
 * Marker subtype of IModuleInitAdapter that adds no methods, so message adapters have their own
 * type.
 */
package com.taobao.message.datasdk.kit.provider.init.adapter;

public interface IMessageInitAdapter extends IModuleInitAdapter {
}
