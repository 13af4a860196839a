/*
 * Describes one gallery entry by its type and URL, with its anchors kept as an unparsed fastjson
 * array and extra post identifiers held in a MediaItemExt.
 */
package com.taobao.homeai.album.gallery;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MediaItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public JSONArray anchors;
    public MediaItemExt ext;
    public String type;
    public String url;
}
