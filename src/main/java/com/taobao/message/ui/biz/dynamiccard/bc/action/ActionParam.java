/*
 * Carries one action request into ActionProxy and ActionBridge: the URL to run, the caller's lid,
 * an optional Context and an optional object handed to the action method. A new instance runs
 * asynchronously and does not ask for an intent back. Each accessor defers to the $ipChange hook
 * when it is set.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class ActionParam {
  public static volatile transient IpChange $ipChange;
  private boolean isAsync;
  /**
   * Sent to the action method as the longuserid query parameter when non-empty.
   */
  private String lid;
  private String uri;
  /**
   * When non-null, ActionProxy passes it to its executor before running the action.
   */
  private Context mContext;
  private Object extraApiObject;
  /**
   * ActionProxy forces this to false when callAction is given no callback.
   */
  private boolean isReturnIntent;
  /**
   * When set, the action method is looked up and invoked with a third Object argument after
   * Context and Map.
   */
  private Object objectParam;
  public ActionParam() {
    // By default callAction runs the action on a background thread unless setAsync(false) is
    // called.
    this.isAsync = true;
    this.isReturnIntent = false;
  }

  public String getLid() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this}):this.lid;
  }

  public void setLid(String lid) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setLid.(Ljava/lang/String;)V", new Object[]{this, lid});
    } else {
      this.lid = lid;
    }
  }

  public boolean isAsync() {
    IpChange ipChange = $ipChange;
    return ipChange != null?((Boolean)ipChange.ipc$dispatch("isAsync.()Z", new Object[]{this})).booleanValue():this.isAsync;
  }

  public void setAsync(boolean async) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setAsync.(Z)V", new Object[]{this, new Boolean(async)});
    } else {
      this.isAsync = async;
    }
  }

  public Context getContext() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(Context)ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}):this.mContext;
  }

  public void setContext(Context mContext) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{this, mContext});
    } else {
      this.mContext = mContext;
    }
  }

  public String getUri() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(String)ipChange.ipc$dispatch("getUri.()Ljava/lang/String;", new Object[]{this}):this.uri;
  }

  /**
   * A null or empty uri makes ActionProxy skip the action entirely.
   */
  public void setUri(String uri) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setUri.(Ljava/lang/String;)V", new Object[]{this, uri});
    } else {
      this.uri = uri;
    }
  }

  public boolean isReturnIntent() {
    IpChange ipChange = $ipChange;
    return ipChange != null?((Boolean)ipChange.ipc$dispatch("isReturnIntent.()Z", new Object[]{this})).booleanValue():this.isReturnIntent;
  }

  public void setReturnIntent(boolean isReturnIntent) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setReturnIntent.(Z)V", new Object[]{this, new Boolean(isReturnIntent)});
    } else {
      this.isReturnIntent = isReturnIntent;
    }
  }

  public void setObjectParam(Object obj){
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setObjectParam.(Ljava/lang/Object;)V", new Object[]{this, obj});
    } else {
      this.objectParam = obj;
    }
  }

  public Object getObjectParam(){
    IpChange ipChange = $ipChange;
    return ipChange != null ?ipChange.ipc$dispatch("getObjectParam.()Ljava/lang/Object;", new Object[]{this}):objectParam;
  }
}
