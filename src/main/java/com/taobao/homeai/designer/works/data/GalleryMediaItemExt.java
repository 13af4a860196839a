/*
 * Extra identifiers attached to a gallery media item: its own id plus the id and url of a post.
 */
package com.taobao.homeai.designer.works.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryMediaItemExt implements IMTOPDataObject {

    public static volatile transient IpChange $ipChange;
    public String id;
    public String postId;
    public String postUrl;
}
