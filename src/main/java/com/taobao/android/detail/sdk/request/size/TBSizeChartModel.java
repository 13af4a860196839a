package com.taobao.android.detail.sdk.request.size;

import com.taobao.android.detail.sdk.request.size.model.RateInfo;
import com.taobao.android.detail.sdk.request.size.model.RoleSize;
import com.taobao.android.detail.sdk.request.size.model.SizeChart;

import java.io.Serializable;

/**
 * 量体业务接口返回的数据model
 *
 */
public class TBSizeChartModel implements Serializable {

    /**
     * 尺码表数据
     */
    public SizeChart sizeChart;
    /**
     * 用户侧数据
     */
    public RoleSize roleSize;
    /**
     * 评价数据
     */
    public RateInfo rateInfo;
}
