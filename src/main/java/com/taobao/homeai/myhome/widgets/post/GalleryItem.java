package com.taobao.homeai.myhome.widgets.post;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class GalleryItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String imageUrl;
    public JSONObject clickParam;
    public int width;
    public int height;
    public int postIndex;
    public int picIndex;
    public String nameSpace;
    public String postId;

    /**
     * jsonObject must be non-null. With fastjson, a missing "width" or "height" key yields 0, and
     * a missing "image" or "clickParam" key yields null.
     */
    public GalleryItem(JSONObject jsonObject,int postIndex_, int picIndex_,String nameSpace,String postId) {
      imageUrl = jsonObject.getString("image");
      width = jsonObject.getIntValue("width");
      height = jsonObject.getIntValue("height");
      clickParam = jsonObject.getJSONObject("clickParam");
      postIndex = postIndex_;
      picIndex = picIndex_;

      this.nameSpace = nameSpace;
      this.postId = postId;
    }
  }
