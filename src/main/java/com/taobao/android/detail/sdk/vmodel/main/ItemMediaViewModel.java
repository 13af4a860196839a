/*
 * Builds the media view model for an item by reading images, video links, feature flags, the
 * seller id and a resource entry out of a NodeBundle once, in the constructor. The values go into
 * public fields for the view layer to read. An optional heightRatio comes from the component
 * mapping, and the model reports its type as 30001.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class ItemMediaViewModel extends MainViewModel {

    public ArrayList<String> images;
    public String itemId;
    public boolean makeUp;
    public boolean renovation;
    public String spatialVideoUrl;
    public String spatialHdVideoUrl;
    public String videoUrl;
    public String videoThumbnailUrl;
    public String spatialFileSize;
    public ResourceNode.Entry timeTunnelEntry;
    public String userId;
    public double heightRatio;

    public ItemMediaViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // Assignment shares the bundle's list reference, so later changes to the item node's
        // images show up here too.
        this.images = nodeBundle.itemNode.images;
        this.itemId = nodeBundle.itemNode.itemId;
        this.makeUp = nodeBundle.featureNode.isMakeUp;
        this.renovation = nodeBundle.featureNode.renovation;
        this.userId = nodeBundle.sellerNode.userId;
        this.spatialVideoUrl = nodeBundle.itemNode.spatialVideoUrl;
        this.spatialFileSize = nodeBundle.itemNode.spatialFileSize;
        this.timeTunnelEntry = nodeBundle.resourceNode.entrances.get(ResourceNode.MAP_KEY_TIMETUNNEL);
        this.spatialHdVideoUrl = nodeBundle.itemNode.spatialHdVideoUrl;

        ArrayList<ItemNode.VideoItem> videos = nodeBundle.itemNode.videos;
        // Takes only the first video whose type is 2 and then stops; if no video matches, or the
        // list is empty, videoUrl and videoThumbnailUrl stay null.
        for (ItemNode.VideoItem videoItem : videos) {
            if (videoItem.type == 2) {
                this.videoUrl = videoItem.url;
                this.videoThumbnailUrl = videoItem.videoThumbnailURL;
                break;
            }
        }
        // Any Throwable from the lookup is swallowed, so heightRatio keeps its default of 0.0 when
        // the key is missing or unreadable.
        try {
            heightRatio=componentModel.mapping.getDouble("heightRatio");
        }catch (Throwable e){
            // heightRatio is optional; keep the default when absent
        }
    }

    @Override
    public int getViewModelType() {
        return 30001;
    }
}
