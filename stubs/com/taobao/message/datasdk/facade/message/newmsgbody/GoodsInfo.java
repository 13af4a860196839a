// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.GoodsInfo: an item shown in a picture or video message (its item id)
package com.taobao.message.datasdk.facade.message.newmsgbody;

public class GoodsInfo {
    public String itemId;
}
