/*
 * Holds the label, cover and file references needed to save a material. The constructor does not
 * set title, so it stays null unless assigned directly.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MaterialSaveParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String title;
    public String coverUrl;
    public String fileId;
    public String fileUrl;
    public String labelId;

    public MaterialSaveParams(String labelId, String coverUrl, String fileId, String fileUrl) {
        this.labelId = labelId;
        this.coverUrl = coverUrl;
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        String msg = "MaterialSaveParams:label= " + labelId + ",fileId = " + fileId + ",cover= " + coverUrl;
    }
}
