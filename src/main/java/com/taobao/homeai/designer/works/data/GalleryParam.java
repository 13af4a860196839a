/*
 * Top-level gallery payload combining a GalleryConfig, the list of GalleryMediaItem entries, an
 * msCode string, and untyped page and param objects held as fastjson JSONObjects.
 */
package com.taobao.homeai.designer.works.data;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryParam implements IMTOPDataObject {

    public static volatile transient IpChange $ipChange;
    public GalleryConfig config;
    public List<GalleryMediaItem> mediaList;
    public String msCode;
    public JSONObject page;
    public JSONObject param;
}
