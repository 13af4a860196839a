/*
 * Carries a callback plus an untyped params object that getParam returns as is; the class is
 * marked Serializable.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.trade.event.Callback;

import java.io.Serializable;

import app.media.BaseEvent;

public class GetCommonTrackArgsEvent extends BaseEvent implements Serializable {

    public Callback callback;

    public Object params;

    @Override
    public Object getParam(){
        return params;
    }

}
