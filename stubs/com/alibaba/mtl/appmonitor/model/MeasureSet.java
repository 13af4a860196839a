// Stand-in for the app-monitoring SDK's measure names (com.alibaba.mtl.appmonitor.model.MeasureSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class MeasureSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(String[] names) {
        return create(Arrays.asList(names));
    }

    public static MeasureSet create(Collection<String> names) {
        MeasureSet set = new MeasureSet();
        set.names.addAll(names);
        return set;
    }

    public MeasureSet addMeasure(String name) {
        names.add(name);
        return this;
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
