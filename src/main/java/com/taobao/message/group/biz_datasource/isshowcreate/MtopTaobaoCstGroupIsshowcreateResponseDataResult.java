/*
 * Innermost payload: a public show flag, false by default, and a url string that stays null until
 * it is assigned.
 */
package com.taobao.message.group.biz_datasource.isshowcreate;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoCstGroupIsshowcreateResponseDataResult implements IMTOPDataObject {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public boolean show;
    public String url;
}
