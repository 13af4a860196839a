// Stand-in for the remote configuration service's in-process side (com.taobao.orange.OrangeConfigLocal): as OrangeConfig, no server is reached, so no group holds a value; its group listeners (g) are kept and never told of an update.
package com.taobao.orange;

import java.util.ArrayList;
import java.util.List;

public class OrangeConfigLocal extends OrangeConfig {
    private static final OrangeConfigLocal INSTANCE = new OrangeConfigLocal();

    private final List<g> groupListeners = new ArrayList<>();

    public static OrangeConfigLocal getInstance() {
        return INSTANCE;
    }

    public void registerListener(String[] groups, g listener) {
        if (listener != null) {
            groupListeners.add(listener);
        }
    }
}
