/*
 * Request parameters for the endorsement call: one public seller id, set by the constructor, and
 * marked Serializable.
 */
package com.taobao.android.detail.sdk.request.endorsement;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class EndorsementRequestParams extends DetailVRequestParams implements Serializable {

	public String sellerId;

	public EndorsementRequestParams(String sellerId) {
		this.sellerId = sellerId;
	}
}
