/*
 * Provider contract that, given no input, yields the map from component tag to component
 * processor.
 */
package app.media;

import com.alibaba.android.cart.kit.core.Provider;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.EnumMap;

public interface RendererRegistryApi extends Provider<EnumMap<ComponentTag, ComponentProcessor>, Void> {
}
