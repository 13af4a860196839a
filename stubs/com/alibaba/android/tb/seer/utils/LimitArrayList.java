// Stand-in for the seer SDK's bounded record list (com.alibaba.android.tb.seer.utils.LimitArrayList): past its limit, each add drops the oldest record.
package com.alibaba.android.tb.seer.utils;

import java.util.ArrayList;

import app.media.ActionRecord;

public class LimitArrayList extends ArrayList<ActionRecord> {
    private final int limit;

    public LimitArrayList(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(ActionRecord record) {
        boolean added = super.add(record);
        while (size() > limit) {
            remove(0);
        }
        return added;
    }
}
