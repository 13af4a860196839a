package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The item: its id, title, pictures and videos, sales and points.
 */
public class ItemNode extends DetailNode {
    public String itemId;
    public String title;
    public ArrayList<String> images;
    public ArrayList<VideoItem> videos;
    public String skuText;
    public long itemPoint;
    public String pointTimes;
    public long commentCount;
    public String sellCount;
    public int showShopActivitySize;
    public String spatialVideoUrl;
    public String spatialHdVideoUrl;
    public String spatialFileSize;
    /** The amounts a donation offers, and the most that can be given. */
    public ArrayList<MultipleCountItem> countList;
    public Long maxDonateCount;

    /** An item node that the caller fills. */
    public ItemNode() {
        super(new JSONObject());
    }

    public ItemNode(JSONObject root) {
        super(root);
        itemId = root.getString("itemId");
        title = root.getString("title");
        images = list(root, "images", String.class);
        videos = list(root, "videos", VideoItem.class);
        skuText = root.getString("skuText");
        itemPoint = root.getLongValue("itemPoint");
        pointTimes = root.getString("pointTimes");
        commentCount = root.getLongValue("commentCount");
        sellCount = root.getString("sellCount");
        showShopActivitySize = root.getIntValue("showShopActivitySize");
        spatialVideoUrl = root.getString("spatialVideoUrl");
        spatialHdVideoUrl = root.getString("spatialHdVideoUrl");
        spatialFileSize = root.getString("spatialFileSize");
        countList = list(root, "countList", MultipleCountItem.class);
        maxDonateCount = root.getLong("maxDonateCount");
    }

    /** An amount offered: its text and value. */
    public static class MultipleCountItem {
        public String name;
        public String value;
    }

    /** A video of the item; type 2 is the main video. */
    public static class VideoItem {
        public int type;
        public String url;
        public String videoThumbnailURL;
        public String videoId;
        public String interactiveId;
        public List<AnchorInfo> anchors;
        public String spatialVideoDimension;
        public String weexRecommendUrl;

        /** A point of the video that its player marks. */
        public static class AnchorInfo {
        }
    }
}
