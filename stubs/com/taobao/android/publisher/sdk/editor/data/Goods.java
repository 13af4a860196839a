// Stand-in for the publisher SDK's goods of a label (com.taobao.android.publisher.sdk.editor.data.Goods): the item a picture's label names.
package com.taobao.android.publisher.sdk.editor.data;

import java.util.HashMap;
import java.util.List;

public class Goods {
    public String itemId;
    public String title;
    public String price;
    public String brandName;
    public String skuId;
    public String image;
    public String tagIcon;
    public List<HashMap<String, String>> infos;
    public boolean isInvalid;
    public String actionUrl;
}
