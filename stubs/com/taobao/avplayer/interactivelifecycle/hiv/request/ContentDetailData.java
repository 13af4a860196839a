// Stand-in for the video SDK's content detail (com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData): the video post's detail as the server's JSON gives it, parsed by field name; the fields its readers take.
package com.taobao.avplayer.interactivelifecycle.hiv.request;

public class ContentDetailData {
    public String feedId;
    public String userId;
    public String videoUrl;
    public String videoTitle;
    public String videoCoverImgUrl;
    public String shareUrl;
    public ShopInfo shopInfo;
    public TaokeInfo taokeInfo;

    /** The shop the video belongs to. */
    public static class ShopInfo {
        public String sellerId;
        public String shopUrl;
    }

    /** Where a purchase from the video is credited. */
    public static class TaokeInfo {
        public String bizType;
        public String sourceId;
        public String sourceType;
    }
}
