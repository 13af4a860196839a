/*
 * Derives a posture label from the most recent accelerometer sample in the context, falling back
 * to "NONE" when none exists.
 */
package com.taobao.scene.processor.impl;

import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.CollectionData;
import com.taobao.passivelocation.utils.Log;

import java.util.List;

import app.core.CollectionContext;
import app.core.QueryTask;
import app.core.QueryExecutor;

public class PoseStateProcess extends QueryTask<String> {

    public PoseStateProcess(String key) {
        super(key);
    }

    @Override
    public String exe(CollectionContext context, QueryExecutor service, Object... args) {
        CollectionData acc = context.getCollection(SwitchOption.CollectionType.ACC);
        if (acc != null) {
            List<float[]> dataList = (List<float[]>) acc.getData();
            if (dataList != null && !dataList.isEmpty()) {
                // Only the third axis of the last sample matters: a value above 2 gives "SEAT", so
                // [0.1, 0.3, 9.8] yields "SEAT" and [9.8, 0.2, 0.5] yields "COUCH".
                return dataList.get(dataList.size() - 1)[2] > 2 ? "SEAT" : "COUCH";
            }
        }

        Log.e("Container", "Pos undeterminable, Maybe ACC unavailable!");
        return "NONE";
    }
}
