package com.taobao.location.test;

import java.util.HashMap;
import java.util.Map;

/**
 * The areas the fence test tools know, by name.
 */
public class RegionRegistry {
    private static final RegionRegistry INSTANCE = new RegionRegistry();

    private final Map<String, Region> regions = new HashMap<String, Region>();

    public static RegionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Region region) {
        regions.put(region.getName(), region);
    }

    public synchronized Region findRegion(String name) {
        return regions.get(name);
    }
}
