package com.taobao.android.detail.core.event.basic;

import android.os.Bundle;

import com.taobao.android.trade.event.EventResult;

import java.util.Map;

/**
 * Enabled by default. getExtras always returns null, so callers read params from the field.
 */
public class EventBundleProvider implements EventResult {

  public Map<String, String> params;
  public boolean enabled = true;

  @Override
  public boolean isSuccess() {
    return this.enabled;
  }

  @Override
  public Bundle getExtras() {
    return null;
  }
}
