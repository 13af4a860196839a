/*
 * Bundles a gallery's configuration, its list of media items, a msCode string and loose JSON page
 * and parameter payloads into one MTOP data object that holds no logic of its own.
 */
package com.taobao.homeai.album.gallery;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryObject implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public GalleryConfig config;
    public String msCode;
    public JSONObject page;
    public JSONObject param;
    public List<MediaItem> mediaList;
}
