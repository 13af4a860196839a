/*
 * Holds the querygoods response body as a success flag and a list of GoodCard items, kept in
 * public fields that callers read and write directly rather than through accessors.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口返回对象
 */
public class MtopAmpMessageQuerygoodsResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public MtopAmpMessageQuerygoodsResponseData() {}
    public boolean success;
    public List<GoodCard> list;
}
