/*
 * Holds a validation outcome: a result code plus optional error details.
 */
package com.taobao.android.cmykit.liquid.network;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class IHomeMtopValidResult implements IMTOPDataObject {
    public int resultCode; //1成功，其余为MtopResultHandler中的错误码
    public IHomeMtopErrorInfo errorInfo;
}
