/*
 * Adds item, file and seller identifiers as public fields to the inherited request parameters, all
 * set at construction.
 */
package com.taobao.android.detail.sdk.request.diva;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class DivaExtraRelationRequest extends DetailVRequestParams implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String fileId;
    public String itemId;
    public String sellerId;

    /**
     * Parameter order is item, file, seller; all three are Strings, so swapped arguments still
     * compile.
     */
    public DivaExtraRelationRequest(String itemId, String fileId, String sellerId) {
        this.itemId = itemId;
        this.fileId = fileId;
        this.sellerId = sellerId;
    }
}
