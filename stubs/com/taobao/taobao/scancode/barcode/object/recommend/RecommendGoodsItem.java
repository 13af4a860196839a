// Stand-in for the scan module's recommended goods entry (com.taobao.taobao.scancode.barcode.object.recommend.RecommendGoodsItem): a product like the scanned one, with its code, title, picture, price range and score.
package com.taobao.taobao.scancode.barcode.object.recommend;

public class RecommendGoodsItem {
    public String barcode;
    public String title;
    public String pic;
    public String priceMin;
    public String priceMax;
    public Integer score;
}
