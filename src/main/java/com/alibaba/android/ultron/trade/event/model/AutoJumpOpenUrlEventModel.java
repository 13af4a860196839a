/*
 * Holds the data of an automatic URL-jump event: a page type, a target URL, a fastjson parameter
 * object, a method string and a status string. Each field is public and also has a getter and a
 * setter. While the shared static $ipChange is null, these accessors simply read or write the
 * field; when it is set, every accessor forwards its call to it instead. The model matches the
 * open-URL event model field for field, plus status.
 */
package com.alibaba.android.ultron.trade.event.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 自动跳转URL事件
 *
 */
public class AutoJumpOpenUrlEventModel implements Serializable {
   /**
    * Shared by all instances and skipped by serialization. When non-null, each accessor passes a
    * method-signature key and an argument array (the instance first) to its ipc$dispatch, returns
    * that result and leaves the field untouched.
    */
   public transient static volatile IpChange $ipChange;

   /**
    * Because the fields are public, code that writes them directly bypasses the $ipChange
    * forwarding that the setters apply.
    */
   public String pageType;

   public String url;

   public JSONObject params;

   public String method;

   /**
    * Unlike OpenUrlEventModel, this model carries a status string, and the class gives it no fixed
    * set of values.
    */
   public String status;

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

   public String getStatus() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
      }
      return status;
   }

   public void setStatus(String status) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
         return;
      }
      this.status = status;
   }
}
