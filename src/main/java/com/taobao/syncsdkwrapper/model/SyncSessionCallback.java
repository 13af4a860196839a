/*
 * Callback interface whose single method receives a SyncSession.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.taobao.syncsdkwrapper.SyncSession;

@Keep
public abstract interface SyncSessionCallback
{
  public abstract void run(SyncSession session);
}
