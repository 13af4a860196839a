/*
 * Callback receiving a ResultCode and a SyncTypeID-to-String map.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public abstract interface ResultCodeMapCallback
{
    void run(ResultCode resultCode, Map<SyncTypeID, String> map);
}
