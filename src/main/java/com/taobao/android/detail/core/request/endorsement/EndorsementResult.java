/*
 * Serializable holder exposing an EndorsementModel through a single public, mutable result field.
 */
package com.taobao.android.detail.core.request.endorsement;

import com.taobao.android.detail.core.model.datamodel.endorsement.EndorsementModel;

import java.io.Serializable;

public class EndorsementResult implements Serializable {
    public EndorsementModel result;
}
