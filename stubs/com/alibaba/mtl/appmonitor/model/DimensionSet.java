// Stand-in for the app-monitoring SDK's dimension names (com.alibaba.mtl.appmonitor.model.DimensionSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class DimensionSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet set = new DimensionSet();
        set.names.addAll(names);
        return set;
    }

    public DimensionSet addDimension(String name) {
        names.add(name);
        return this;
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
