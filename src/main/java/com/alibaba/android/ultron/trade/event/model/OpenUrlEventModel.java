/*
 * Holds the data for an open-URL event: a page type, a target URL, a fastjson parameter object and
 * a method string, each a public field with a getter and a setter. Every accessor checks the
 * shared static $ipChange first. When it is set, the call is forwarded with the instance and
 * argument and the field is left untouched; otherwise the field is read or written directly.
 */
package com.alibaba.android.ultron.trade.event.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 打开URL事件
 *
 */
public class OpenUrlEventModel implements Serializable {
   public transient static volatile IpChange $ipChange;

   public String pageType;

   public String url;

   /**
    * Stored by reference, so edits to the JSONObject passed to setParams, or obtained from
    * getParams, change this model's parameters too.
    */
   public JSONObject params;

   public String method;


   /**
    * Getters return null for any field that was never set, since no field gets a default.
    */
   public String getPageType() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getPageType.()Ljava/lang/String;", new Object[]{this});
      }
      return pageType;
   }

   public void setPageType(String pageType) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setPageType.(Ljava/lang/String;)V", new Object[]{this, pageType});
         return;
      }
      this.pageType = pageType;
   }

   public String getUrl() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
      }
      return url;
   }

   public void setUrl(String url) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
         return;
      }
      this.url = url;
   }

   public JSONObject getParams() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (JSONObject) ipChange.ipc$dispatch("getParams.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
      }
      return params;
   }

   public void setParams(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setParams.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
         return;
      }
      this.params = params;
   }

   public String getMethod() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getMethod.()Ljava/lang/String;", new Object[]{this});
      }
      return method;
   }

   public void setMethod(String method) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setMethod.(Ljava/lang/String;)V", new Object[]{this, method});
         return;
      }
      this.method = method;
   }

}
