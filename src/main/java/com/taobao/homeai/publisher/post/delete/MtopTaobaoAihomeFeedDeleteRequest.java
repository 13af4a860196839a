/*
 * Holds the parameters of a content delete call for the mtop network layer: the id of the content
 * to delete, plus an API name, a version and two flags that start at the values set below. Each
 * accessor first reads the static $ipChange; when it is non-null, the call is forwarded through
 * ipc$dispatch with a signature string and an argument array, and the field is neither read nor
 * written. Otherwise the accessor uses the plain field.
 */
package com.taobao.homeai.publisher.post.delete;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeFeedDeleteRequest implements IMTOPDataObject {
  /**
   * Shared by all instances and null by default, so the instanceof checks below are false and
   * every accessor falls through to its field.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Unset until setContentId runs; nothing in this class checks it for null or empty.
   */
  private String contentId;

  /**
   * These defaults are per instance and not final, so the setters can point one request at another
   * API name or version.
   */
  private String API_NAME = "mtop.taobao.sebp.content.delete";

  private String VERSION = "1.0";

  private boolean NEED_ECODE = true;

  private boolean NEED_SESSION = true;

  public String getAPI_NAME() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The dispatched result is cast back to String, and the field is not consulted on this path.
      return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this });
    }

    return API_NAME;
  }

  public void setAPI_NAME(String apiName) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, apiName });
    } else {
      this.API_NAME = apiName;
    }
  }

  public String getVERSION() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this });
    }

    return VERSION;
  }

  public void setVERSION(String version) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, version });
    } else {
      this.VERSION = version;
    }
  }

  public boolean isNEED_ECODE() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this })).booleanValue();
    }

    return NEED_ECODE;
  }

  public void setNEED_ECODE(boolean needEcode) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The flag is boxed because ipc$dispatch takes its arguments as an Object array.
      ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, new Boolean(needEcode) });
    } else {
      this.NEED_ECODE = needEcode;
    }
  }

  public boolean isNEED_SESSION() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this })).booleanValue();
    }

    return NEED_SESSION;
  }

  public void setNEED_SESSION(boolean needSession) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, new Boolean(needSession) });
    } else {
      this.NEED_SESSION = needSession;
    }
  }

  public String getContentId() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String)ipChange.ipc$dispatch("getContentId.()Ljava/lang/String;", new Object[] { this });
    }

    return contentId;
  }

  public void setContentId(String contentId) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setContentId.(Ljava/lang/String;)V", new Object[] { this, contentId });
    } else {
      this.contentId = contentId;
    }
  }
}
