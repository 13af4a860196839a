// Stand-in for the device strategy engine's query (com.taobao.mafia.engine.model.MafiaModel): the group and key asked for, the context, and the answer to give when no strategy is known.
package com.taobao.mafia.engine.model;

import android.content.Context;

public class MafiaModel {
    private final String group;
    private final String key;
    private final Context context;
    private final boolean defaultResult;

    public MafiaModel(String group, String key, Context context, boolean defaultResult) {
        this.group = group;
        this.key = key;
        this.context = context;
        this.defaultResult = defaultResult;
    }

    public String getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    public boolean getDefaultResult() {
        return defaultResult;
    }
}
