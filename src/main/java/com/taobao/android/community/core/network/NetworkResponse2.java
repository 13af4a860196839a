/*
 * Bundles one call's return code and message, raw MtopResponse, and parsed data of a ResponseData
 * subtype.
 */
package com.taobao.android.community.core.network;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * NetworkResponse2
 * 一次网络请求的响应，包括，API 返回码，一些简要信息，一个包含处理后数据的 ResponseData 实现类
 */
public class NetworkResponse2<T extends ResponseData> {

    public String retCode;

    public String retMsg;

    public MtopResponse mtopResponse;

    public T data;


}
