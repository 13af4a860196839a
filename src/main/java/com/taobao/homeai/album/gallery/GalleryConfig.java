/*
 * Carries a gallery's position state (which index is shown out of how many items) plus its title,
 * business type and instance id, as a plain MTOP data object with public fields.
 */
package com.taobao.homeai.album.gallery;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryConfig implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String bizType;
    public int currentIndex;
    public String instanceId;
    public String title;
    public int totalNum;
}
