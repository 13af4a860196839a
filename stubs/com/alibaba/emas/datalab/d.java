// Stand-in for the data-lab SDK (com.alibaba.emas.datalab.d): keeps each business's stage listener and the names it reports used; no prediction server is reached, so no stage is ever handed out.
package com.alibaba.emas.datalab;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private final Map<DatalabBizType, c> listeners = new EnumMap<>(DatalabBizType.class);
    private final Map<DatalabBizType, List<String>> used = new EnumMap<>(DatalabBizType.class);

    public static d a() {
        return INSTANCE;
    }

    public synchronized void a(DatalabBizType bizType, c listener) {
        listeners.put(bizType, listener);
    }

    public synchronized void a(DatalabBizType bizType, String name) {
        List<String> names = used.get(bizType);
        if (names == null) {
            names = new ArrayList<>();
            used.put(bizType, names);
        }
        names.add(name);
    }
}
