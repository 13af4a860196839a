/*
 * One media entry of a gallery: its type and url, a raw fastjson array of anchors, and a
 * GalleryMediaItemExt with post details.
 */
package com.taobao.homeai.designer.works.data;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryMediaItem implements IMTOPDataObject {

    public static volatile transient IpChange $ipChange;
    public JSONArray anchors;
    public GalleryMediaItemExt ext;
    public String type;
    public String url;
}
