/*
 * Holds the basic item fields of a detail response: an image array, category id, item id, subtitle
 * and title.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DetailItem implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String[] images;
    public String categoryId;
    public String itemId;
    public String subtitle;
    public String title;

}
