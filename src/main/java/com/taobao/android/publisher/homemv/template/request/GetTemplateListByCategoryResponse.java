/*
 * Response wrapper for the category list call. Its data is a Content whose Model holds the page's
 * template list and a hasMore flag. Content turns a missing model into safe defaults: hasMore is
 * false and getTemplates is null. isEmpty is built on getTemplates rather than on the list's size.
 * Every method defers to the static $ipChange hook when it is set.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateDescModel;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTemplateListByCategoryResponse extends BaseOutDo implements Serializable{
  public static transient volatile IpChange $ipChange;

  /**
   * Null until setData is called.
   */
  private Content mData;

  public void setData(Content data) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) { localIpChange.ipc$dispatch("setData.(Lcom/taobao/android/publisher/homemv/template/request/GetTemplateListByCategoryResponse$Content;)V", new Object[] { this, data });
      return;
    }
    mData = data;
  }

  /**
   * Narrows BaseOutDo's getData return type to Content.
   */
  @Override
  public Content getData() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
      return (Content)localIpChange.ipc$dispatch("getData.()Lcom/taobao/android/publisher/homemv/template/request/GetTemplateListByCategoryResponse$Content;", new Object[] { this });
    }
    return mData;
  }

  /**
   * Always throws InstantReloadException naming s, its hash code and this class. A null s throws
   * NullPointerException at the first hashCode call.
   */
  public static Object ipc$super(GetTemplateListByCategoryResponse response, String s, Object... os)
      throws InstantReloadException {
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
        Integer.valueOf(s.hashCode()),
        "com/taobao/android/publisher/homemv/template/request/GetTemplateListByCategoryResponse"));
  }

  public static class Content implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public Model model;

    /**
     * The short-circuit keeps model.hasMore from being read when model is null. A response without
     * a model therefore reports no further pages.
     */
    public boolean hasMore() {
      IpChange localIpChange = $ipChange;
      if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
        return ((Boolean)localIpChange.ipc$dispatch("hasMore.()Z", new Object[] { this })).booleanValue();
      }
      return (model != null) && (model.hasMore);
    }

    /**
     * The list is returned as stored, so changes made through it by the caller show up in the
     * model.
     */
    public ArrayList<UgcTemplateDescModel> getTemplates() {
      IpChange localIpChange = $ipChange;
      if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
        return (ArrayList)localIpChange.ipc$dispatch("getTemplates.()Ljava/util/ArrayList;", new Object[] { this });
      }
      if (model != null)
        return model.templates;
      return null;
    }

    /**
     * True only when getTemplates returns null, either because model is null or because its list
     * is null. A model holding an empty ArrayList with size 0 gives false. This call goes through
     * getTemplates, so that method's hook is consulted too.
     */
    public boolean isEmpty() {
      IpChange localIpChange = $ipChange;
      if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
        return ((Boolean)localIpChange.ipc$dispatch("isEmpty.()Z", new Object[] { this })).booleanValue();
      }
      return getTemplates() == null;
    }
  }

  /**
   * Public fields set directly; hasMore defaults to false and templates to null.
   */
  public static class Model implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean hasMore;
    public ArrayList<UgcTemplateDescModel> templates;

  }
}
