/*
 * Plain payload with public code, message and nested data result fields, read and written
 * directly, with no accessors or hook checks.
 */
package com.taobao.message.group.biz_datasource.isshowcreate;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoCstGroupIsshowcreateResponseData implements IMTOPDataObject {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public String code;
    public MtopTaobaoCstGroupIsshowcreateResponseDataResult data;
    public String message;
}
