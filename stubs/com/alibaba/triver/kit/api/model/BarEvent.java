// Stand-in for the mini-app kit's title-bar event model (com.alibaba.triver.kit.api.model.BarEvent): an event that a page context keeps for its title bar, by name with its parameters.
package com.alibaba.triver.kit.api.model;

import java.util.Map;

public class BarEvent {
    private final String name;
    private final Map<String, Object> params;

    public BarEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
