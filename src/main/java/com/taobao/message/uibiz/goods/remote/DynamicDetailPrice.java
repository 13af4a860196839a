/*
 * Dynamic price block holding a success flag and a DetailPrice; the constructor leaves price null,
 * so it must be checked before reading its text.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicDetailPrice implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public boolean success;
    public DetailPrice price;

    public DynamicDetailPrice() {
        price = null;
    }
}
