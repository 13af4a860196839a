/*
 * Serializable wrapper whose tips list is filled with SearchTipsData entries when
 * InputTipsSearchResponseParser binds a response's "data" object.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.SearchTipsData;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class InputTipsSearchRspData implements Serializable{

    public transient static volatile IpChange $ipChange;

    public List<SearchTipsData> tips;
}
