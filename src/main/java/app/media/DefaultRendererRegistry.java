/*
 * Maps cart component tags to the processors that handle them: ITEM goes to ComponentListMerger
 * and BUNDLE goes to CartComponentMerger. Any other tag has no entry, so looking it up yields
 * null.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.EnumMap;

import app.core.ComponentListMerger;

public class DefaultRendererRegistry implements RendererRegistryApi {

    /**
     * 组件渲染策略
     */
    private EnumMap<ComponentTag, ComponentProcessor> componentRenderers
            = new EnumMap<>(ComponentTag.class);

    public DefaultRendererRegistry() {
        componentRenderers.put(ComponentTag.ITEM, new ComponentListMerger());
        componentRenderers.put(ComponentTag.BUNDLE, new CartComponentMerger());
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds or removes change this
     * registry too.
     */
    @Override
    public EnumMap<ComponentTag, ComponentProcessor> provide(Void nullable) {
        return componentRenderers;
    }
}
