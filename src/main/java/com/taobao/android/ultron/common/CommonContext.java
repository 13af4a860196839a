package com.taobao.android.ultron.common;

import app.media.ComponentData;

/**
 * What the parts of an Ultron page share: the data model its answers are parsed into.
 */
public class CommonContext {

    private final ComponentData data;

    public CommonContext(ComponentData data) {
        this.data = data;
    }

    public ComponentData getData() {
        return data;
    }
}
