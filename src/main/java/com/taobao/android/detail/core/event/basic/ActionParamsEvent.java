/*
 * Carries an action's on/off flag (true by default), its ActionParams and a key/value pair;
 * getParam returns null, so readers use the fields.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.core.event.params.ActionParams;

import app.media.BaseEvent;

public class ActionParamsEvent extends BaseEvent {

    public boolean enabled = true;
    public ActionParams params;
    public String key;
    public String value;

    @Override
    public Object getParam() {
        return null;
    }

}
