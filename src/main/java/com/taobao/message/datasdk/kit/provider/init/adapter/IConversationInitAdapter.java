/*
 * Marker subtype of IModuleInitAdapter that adds no methods, so conversation adapters have their
 * own type.
 */
package com.taobao.message.datasdk.kit.provider.init.adapter;

public interface IConversationInitAdapter extends IModuleInitAdapter {
}
