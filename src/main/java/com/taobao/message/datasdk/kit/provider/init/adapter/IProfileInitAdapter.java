/*
 * Marker subtype of IModuleInitAdapter that adds no methods, so profile adapters have their own
 * type.
 */
package com.taobao.message.datasdk.kit.provider.init.adapter;

public interface IProfileInitAdapter extends IModuleInitAdapter {
}
