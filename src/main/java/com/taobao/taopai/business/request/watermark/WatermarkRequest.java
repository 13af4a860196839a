/*
 * Request body for the watermark call, and msCodes starts as MS_CODE, the key WatermarkInfo.parse
 * looks under.
 */
package com.taobao.taopai.business.request.watermark;

import com.android.alibaba.ip.runtime.IpChange;

public class WatermarkRequest {
    public static transient volatile IpChange $ipChange;

    public static final int MS_CODE = 2019021401;

    public int msCodes = MS_CODE;

    public String params;
}
