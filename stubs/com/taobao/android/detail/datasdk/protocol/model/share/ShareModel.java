// Stand-in for the detail data SDK's share model (com.taobao.android.detail.datasdk.protocol.model.share.ShareModel): an item's share title, message, pictures, link, price and activity mark.
package com.taobao.android.detail.datasdk.protocol.model.share;

import java.util.List;

public class ShareModel {
    public String title;
    public String msg;
    public List<String> picUrlList;
    public String link;
    public String price;
    public String isActivity;
}
