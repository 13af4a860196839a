/*
 * Holds the config block of a gallery payload as plain public fields, implementing the
 * IMTOPDataObject marker; it has no behavior.
 */
package com.taobao.homeai.designer.works.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GalleryConfig implements IMTOPDataObject {

    public static volatile transient IpChange $ipChange;
    public String bizType;
    public int currentIndex;
    public String instanceId;
    public String title;
    public int totalNum;
}
