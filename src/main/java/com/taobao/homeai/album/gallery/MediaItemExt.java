/*
 * Extra identifiers attached to a MediaItem: its own id plus the id and URL of a related post.
 */
package com.taobao.homeai.album.gallery;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MediaItemExt implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String id;
    public String postId;
    public String postUrl;
}
