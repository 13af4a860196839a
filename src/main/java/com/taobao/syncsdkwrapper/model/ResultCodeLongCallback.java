/*
 * Callback receiving a ResultCode together with a long value.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

@Keep
public abstract interface ResultCodeLongCallback
{
  public abstract void run(ResultCode resultCode, long value);
}
