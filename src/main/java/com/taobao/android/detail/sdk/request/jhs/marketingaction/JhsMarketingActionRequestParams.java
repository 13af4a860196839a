/*
 * Holds the four values sent with the marketing action call; the constructor takes itemId first,
 * then type, id and attributes, which differs from the field order.
 */
package com.taobao.android.detail.sdk.request.jhs.marketingaction;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class JhsMarketingActionRequestParams extends DetailVRequestParams implements Serializable {

	public String type;
	public String attributes;
    public String itemId;
    public String id;


    public JhsMarketingActionRequestParams(String itemId,String type,String id,String attributes) {
    	this.type = type;
    	this.attributes = attributes;
        this.itemId = itemId;
        this.id = id;
    }


}
