/*
 * Holds a device id, a WebSocket url and a StartClientBundle for the RV tools. The fields are
 * plain and unsynchronized, and each stays null until its setter is called. getAppId reads through
 * the stored bundle, so setStartBundle must come before it.
 */
package com.alibaba.ariver.tools;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.android.alibaba.ip.runtime.IpChange;

public class RVToolsContext {
  public static transient volatile IpChange $ipChange;

  private String deviceId;
  
  private String webSocketUrl;
  
  /**
   * Launch bundle whose appId backs getAppId.
   */
  private StartClientBundle startBundle;
  
  public String getDeviceId() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] { this }) : this.deviceId;
  }
  
  public void setDeviceId(String paramString) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, paramString });
      return;
    } 
    this.deviceId = paramString;
  }
  
  /**
   * Reads appId from the stored bundle, so it throws NullPointerException until setStartBundle has
   * been given a non-null bundle.
   */
  public String getAppId() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this }) : this.startBundle.appId;
  }
  
  public void setWebSocketUrl(String paramString) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] { this, paramString });
      return;
    } 
    this.webSocketUrl = paramString;
  }
  
  public StartClientBundle getStartBundle() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? (StartClientBundle)ipChange.ipc$dispatch("c.()Lcom/alibaba/ariver/app/api/activity/StartClientBundle;", new Object[] { this }) : this.startBundle;
  }
  
  public void setStartBundle(StartClientBundle paramStartClientBundle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/activity/StartClientBundle;)V", new Object[] { this, paramStartClientBundle });
      return;
    } 
    this.startBundle = paramStartClientBundle;
  }
}
