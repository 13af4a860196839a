/*
 * Holds the outcome an action method returns: a success flag, an optional Intent and Context, a
 * key-value data map, and an optional error code with message. A new result reports isSuccess
 * false, so the empty results ActionBridge returns on failure read as unsuccessful. Each accessor
 * defers to the $ipChange hook when it is set.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ActionResult {
  public static volatile transient IpChange $ipChange;
  private Context context;
  private Intent intent;
  private Map<String, Object> dataMap;
  /**
   * Stays false unless the action calls setSuccess(true).
   */
  private boolean isSuccess = false;
  private static final String RET_MSG = "retMsg";
  /**
   * False by default and changed only through setActivityForResult.
   */
  private boolean activityForResult = false;
  private Error errorInfo;

  public ActionResult() {
    // Created eagerly, so getDataMap does not return null when the hook is unset.
    this.dataMap = new HashMap();
  }

  public void setActivityForResult(boolean ret) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setActivityForResult.(Z)V", new Object[]{this, new Boolean(ret)});
    } else {
      this.activityForResult = ret;
    }
  }

  public boolean isActivityForResult() {
    IpChange ipChange = $ipChange;
    return ipChange != null?((Boolean)ipChange.ipc$dispatch("isActivityForResult.()Z", new Object[]{this})).booleanValue():this.activityForResult;
  }

  public Intent getIntent() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(Intent)ipChange.ipc$dispatch("getIntent.()Landroid/content/Intent;", new Object[]{this}):this.intent;
  }

  public void setIntent(Intent intent) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
    } else {
      this.intent = intent;
    }
  }

  /**
   * Null keys and null values are dropped, so the map holds no nulls. A repeated key replaces the
   * earlier value.
   */
  public void addData(String key, Object value) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("addData.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
    } else {
      if(key != null && value != null) {
        this.dataMap.put(key, value);
      }

    }
  }

  public boolean isSuccess() {
    IpChange ipChange = $ipChange;
    return ipChange != null?((Boolean)ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this})).booleanValue():this.isSuccess;
  }

  public void setSuccess(boolean success) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setSuccess.(Z)V", new Object[]{this, new Boolean(success)});
    } else {
      this.isSuccess = success;
    }
  }

  /**
   * Returns the backing map itself, so callers can change the result's data through it.
   */
  public Map<String, Object> getDataMap() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(Map)ipChange.ipc$dispatch("getDataMap.()Ljava/util/Map;", new Object[]{this}):this.dataMap;
  }

  public Context getContext() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(Context)ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}):this.context;
  }

  public void setContext(Context context) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{this, context});
    } else {
      this.context = context;
    }
  }

  /**
   * Replaces any error set before; either part may be null.
   */
  public void setErrorInfo(String errCode, String errInfo) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setErrorInfo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errInfo});
    } else {
      this.errorInfo = new ActionResult.Error(errCode, errInfo);
    }

  }

  public ActionResult.Error getErrorInfo() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(ActionResult.Error)ipChange.ipc$dispatch("getErrorInfo.()Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult$Error;", new Object[]{this}):this.errorInfo;
  }

  /**
   * Pair of error code and message, fixed at construction.
   */
  public static class Error {
    public static volatile transient IpChange $ipChange;
    private String code;
    private String errorInfo;

    public Error(String code, String errorInfo) {
      this.code = code;
      this.errorInfo = errorInfo;
    }

    public String getCode() {
      IpChange ipChange = $ipChange;
      return ipChange != null?(String)ipChange.ipc$dispatch("getCode.()Ljava/lang/String;", new Object[]{this}):this.code;
    }

    public String getErrorInfo() {
      IpChange ipChange = $ipChange;
      return ipChange != null?(String)ipChange.ipc$dispatch("getErrorInfo.()Ljava/lang/String;", new Object[]{this}):this.errorInfo;
    }
  }
}
