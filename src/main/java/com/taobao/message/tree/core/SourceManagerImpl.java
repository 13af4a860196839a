package com.taobao.message.tree.core;

import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SourceManagerImpl implements SourceManager {

    private static final String TAG = "SourceManagerImpl";

    private final Map<String, SourceAdapter> mAdapterMap = new ConcurrentHashMap<>();

    @Override
    public void registerSourceAdapter(String name, SourceAdapter adapter) {
        if (name != null && adapter != null) {
            mAdapterMap.put(name, adapter);
        }
    }

    /**
     * A source that fails adds nothing; the others still count.
     */
    @Override
    public List<DynamicData> initAllSource() {
        List<DynamicData> result = new ArrayList<>();
        for (SourceAdapter adapter : mAdapterMap.values()) {
            adapter.enableEvent(true);
            try {
                List<DynamicData> list = adapter.getContentNode()
                        .blockingFirst(Collections.<DynamicData>emptyList());
                if (list != null) {
                    result.addAll(list);
                }
            } catch (Throwable e) {
                MessageLog.e(TAG, e.toString());
            }
        }
        return result;
    }

    @Override
    public void releaseAllSource() {
        for (SourceAdapter adapter : mAdapterMap.values()) {
            adapter.enableEvent(false);
        }
    }
}
