/*
 * Plain holder of parallel title and show-flag arrays plus an untyped list of requests.
 */
package com.taobao.message.chatbiz.sharegoods.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ShareGoodsVO {
    public transient static volatile IpChange $ipChange;

    public String[] titles;
    public boolean[] shows;
    public List<Object> requests;
}
