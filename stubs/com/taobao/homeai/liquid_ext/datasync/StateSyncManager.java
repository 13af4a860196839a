// Stand-in for the feed kit's state sync (com.taobao.homeai.liquid_ext.datasync.StateSyncManager): one per feed container, it keeps the page's sync config (the reply's "plugin" list) and the data it rendered, and when the page shows again has the container bind its cells anew, so that values shared through StateHub are read again.
package com.taobao.homeai.liquid_ext.datasync;

import com.alibaba.fastjson.JSONArray;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import app.media.FeedsContainer;

public class StateSyncManager {
    private static final Map<FeedsContainer, StateSyncManager> managers = new WeakHashMap<>();

    private JSONArray config;
    private Object data;

    public static synchronized StateSyncManager getInstance(FeedsContainer container) {
        StateSyncManager manager = managers.get(container);
        if (manager == null) {
            manager = new StateSyncManager();
            managers.put(container, manager);
        }
        return manager;
    }

    public void updateConfig(JSONArray config) {
        this.config = config;
    }

    /** The data last rendered: a page's cards, or one cell's data. */
    public void writeData(Object data) {
        this.data = data;
    }

    /** With a sync config and rendered data, binds each cell of the container again. */
    public void readData(FeedsContainer container) {
        if (container == null || config == null || config.isEmpty() || data == null || container.getCells() == null) {
            return;
        }
        for (BaseCell cell : new ArrayList<>(container.getCells())) {
            container.refreshCell(cell);
        }
    }
}
