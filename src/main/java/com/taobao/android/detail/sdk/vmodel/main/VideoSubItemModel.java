/*
 * Describes one video entry in a multimedia gallery. The constructor copies the video's URLs and
 * ids from the item, then pulls price text, title, sell count, item id, coupon presence, the
 * video-flow flag and a bitmap string from the multimedia model's node bundle. Each source is read
 * only when its node is present, so a missing node keeps the field default. Playback flags start
 * as not playing, unmuted and loopable, and index stays zero until it is assigned.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

import java.util.List;

public class VideoSubItemModel implements SubItemModel {

    public int index;

    public String url;
    public String thumbnailUrl;
    public boolean hasCoupon = false;
    public boolean needVideoFlow = false;
    public String priceText;
    public String title;
    public String videoId;
    public String interactiveId;
    public String sellCount;
    public String itemId;
    public boolean visible = true;

    public List<ItemNode.VideoItem.AnchorInfo> anchors;

    public MultiMediaModel multiMediaModel;

    public boolean playing = false;
    public boolean muted = false;
    public boolean loopable = true;
    public String bitmap = "";

    public NodeBundle nodeBundle;

    public String spatialVideoDimension;

    public String weexRecommendUrl;

    public VideoSubItemModel(final ItemNode.VideoItem videoItem, final MultiMediaModel multiMediaModel) {
        this.url = videoItem.url;
        this.thumbnailUrl = videoItem.videoThumbnailURL;
        this.videoId = videoItem.videoId;
        this.interactiveId = videoItem.interactiveId;
        this.anchors = videoItem.anchors;
        this.spatialVideoDimension = videoItem.spatialVideoDimension;
        this.weexRecommendUrl = videoItem.weexRecommendUrl;


        // A null bundle skips every lookup below. Price text, title and ids then stay null,
        // hasCoupon and needVideoFlow stay false, and bitmap stays empty.
        nodeBundle = multiMediaModel.nodeBundle;
        if (nodeBundle != null) {
            if (nodeBundle.priceNode != null) {
                priceText = nodeBundle.priceNode.transmitPrice.priceText;
            }

            if (nodeBundle.itemNode != null) {
                this.title = nodeBundle.itemNode.title;
                this.sellCount = nodeBundle.itemNode.sellCount;
            }

            if (nodeBundle.resourceNode != null && nodeBundle.resourceNode.couponNode != null) {
                // hasCoupon is true when the coupon node lists at least one main item, the same
                // rule CouponViewModel uses for validity.
                hasCoupon = nodeBundle.resourceNode.couponNode.mainItems.size() != 0;
            }

            if (nodeBundle.featureNode != null) {
                needVideoFlow = nodeBundle.featureNode.needVideoFlow;
            }

            if (nodeBundle.itemNode != null) {
                itemId = nodeBundle.itemNode.itemId;
            }

            if (nodeBundle.verticalNode != null && nodeBundle.verticalNode.videoFlowVNode != null) {
                bitmap = nodeBundle.verticalNode.videoFlowVNode.bitmap;
            }
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
