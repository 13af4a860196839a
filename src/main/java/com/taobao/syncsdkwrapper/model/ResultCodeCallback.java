/*
 * Callback receiving only the ResultCode of a finished operation.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

@Keep
public abstract interface ResultCodeCallback
{
  public abstract void run(ResultCode resultCode);
}
