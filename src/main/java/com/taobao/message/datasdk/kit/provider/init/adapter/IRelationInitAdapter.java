/*
 * Marker subtype of IModuleInitAdapter that adds no methods, so relation adapters have their own
 * type.
 */
package com.taobao.message.datasdk.kit.provider.init.adapter;

public interface IRelationInitAdapter extends IModuleInitAdapter{
}
