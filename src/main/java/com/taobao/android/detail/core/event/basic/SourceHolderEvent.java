/*
 * Holds a DetailSource in a public field; getParam returns null, so readers use the field.
 */
package com.taobao.android.detail.core.event.basic;

import app.media.BaseEvent;

public class SourceHolderEvent extends BaseEvent {

    public DetailSource source;

    @Override
    public Object getParam() {
        return null;
    }

}
