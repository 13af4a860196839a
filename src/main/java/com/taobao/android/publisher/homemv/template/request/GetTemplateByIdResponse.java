/*
 * Response wrapper for the template-by-ID call. Its data is a Content whose single Model field
 * carries the template and an action string. Content's getters read through model and return null
 * when model is null. Every accessor first defers to the static $ipChange hook when it is set. The
 * three public constants hold the action strings disable, update and useCache.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateDescModel;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTemplateByIdResponse extends BaseOutDo implements Serializable {
  public static transient volatile IpChange $ipChange;

  public static final String ACTION_DISABLE = "disable";
  public static final String ACTION_UPDATE = "update";
  public static final String ACTION_USE_CACHE = "useCache";

  /**
   * Null until setData is called; getData returns it unchanged.
   */
  private Content mData;

  public void setData(Content data) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
      localIpChange.ipc$dispatch("setData.(Lcom/taobao/android/publisher/homemv/template/request/GetTemplateByIdResponse$Content;)V", new Object[] { this, data });
      return;
    }
    mData = data;
  }

  /**
   * Narrows the return type of BaseOutDo's getData to Content, so callers need no cast.
   */
  @Override
  public Content getData() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
      return (Content)localIpChange.ipc$dispatch("getData.()Lcom/taobao/android/publisher/homemv/template/request/GetTemplateByIdResponse$Content;", new Object[] { this });
    }
    return mData;
  }

  /**
   * Always throws InstantReloadException with a message naming s, its hash code and this class.
   * The first hashCode call discards its result, so a null s fails there with NullPointerException
   * instead.
   */
  public static Object ipc$super(GetTemplateByIdResponse response, String s, Object... os)
      throws InstantReloadException {
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
        Integer.valueOf(s.hashCode()),
        "com/taobao/android/publisher/homemv/template/request/GetTemplateByIdResponse"));
  }

  public static class Content implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public Model model;

    /**
     * Returns null both when model is absent and when model.action is null, so a caller cannot
     * tell these two cases apart.
     */
    public String getAction() {
      IpChange localIpChange = $ipChange;
      if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
        return (String)localIpChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[] { this });
      }
      if (model != null) {
        return model.action;

      }
      return null;
    }


    /**
     * Same null handling as getAction: a missing model and a missing template both yield null.
     */
    public UgcTemplateDescModel getTemplate() {
      IpChange localIpChange = $ipChange;
      if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
        return (UgcTemplateDescModel)localIpChange.ipc$dispatch("getTemplate.()Lcom/taobao/android/publisher/homemv/template/model/UgcTemplateDescModel;", new Object[] { this });
      }
      if (model != null) {
        return model.template;

      }
      return null;
    }

  }
      /**
       * Plain holder with public fields and no accessors of its own. Content reads template and
       * action straight from it.
       */
      public static class Model implements Serializable {
          public static transient volatile IpChange $ipChange;
          public UgcTemplateDescModel template;
           public String action;
      }
}
