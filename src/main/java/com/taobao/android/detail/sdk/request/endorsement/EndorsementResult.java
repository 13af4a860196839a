/*
 * Wraps one EndorsementModel in a Serializable holder through the public result field, which stays
 * null until something assigns it.
 */
package com.taobao.android.detail.sdk.request.endorsement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.network.endorsement.EndorsementModel;

import java.io.Serializable;

public class EndorsementResult implements Serializable {

    public static transient volatile IpChange $ipChange;
    public EndorsementModel result;
}
