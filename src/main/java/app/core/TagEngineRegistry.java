/*
 * Builds a map from component tag to the processor that handles it: one for ITEM and one for
 * BUNDLE. getEngines returns that live map, and any other tag looks up as null.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.EnumMap;

/**
 * Registry for component's processing units.
 */
public class TagEngineRegistry implements Engine {
    private EnumMap<ComponentTag, ComponentProcessor> engines;

    public TagEngineRegistry() {
        engines = new EnumMap<>(ComponentTag.class);

        engines.put(ComponentTag.ITEM, new CartItemProcessor());
        engines.put(ComponentTag.BUNDLE, new ComponentListMerger());
    }

    @Override
    public EnumMap<ComponentTag, ComponentProcessor> getEngines(Void param) {
        return engines;
    }
}
