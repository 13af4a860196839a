package com.taobao.android.detail.sdk.request.size.model;

import java.io.Serializable;
import java.util.List;

/**
 * 体感评分
 *
 */
public class RateInfo implements Serializable {

    /**
     * 文案标题
     */
    public String title;

    /**
     * 文案列表
     */
    public List<String> data;
}
