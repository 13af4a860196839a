/*
 * Converts a publisher UgcPost into a FeedModel tree: a GroupModel, an AuthorModel, one PicModel
 * per picture with its AnchorModels, and an optional space PostTagModel, plus a detail link and
 * grid values taken from the pictures. The constructor presets counters, scene, component and
 * status, which transfer2FeedModel leaves untouched. getAspectRatio clamps the first picture's
 * width-to-height ratio into 0.75 to 4/3, falling back to 1.0 for missing or bad sizes.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.topic.ui.group.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.taobao.homeai.topic.common.TopicTextUtils;

public class FeedModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public String albumName;
    public String albumUrl;
    public AuthorModel author;
    public String clickUrl;
    public boolean collect;
    public String collectNum;
    public String componentName;
    public String content;
    public int contentType;
    public String contentTypeName;
    public String firstImageIsWide;
    public String firstImageRatio;
    public GroupModel group;
    public int groupPostOperation;
    public String groupPostOperationName;
    public String id;
    public String imageColumnCount;
    public String imageRowCount;
    public String localId;
    public boolean passAudit;
    public List<PicModel> pics;
    public String postId;
    public String postTime;
    public int postType;
    public List<PostTagModel> postTags;
    public String praiseNum;
    public int readNum;
    public String readNumStr;
    public String scene;
    public String showFollowBtn;
    public String showGroupScroll;
    public int status;
    public String userId;

    /**
     * Returns null for a null post; otherwise it returns a new model on every call, with localId
     * copied through unchanged.
     */
    public static FeedModel transfer2FeedModel(String localId, UgcPost post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FeedModel) ipChange.ipc$dispatch("transfer2FeedModel.(Ljava/lang/String;Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/publish/localfeed/FeedModel;", new Object[]{localId, post});
        } else if (post == null) {
            return null;
        } else {
            FeedModel model = new FeedModel();
            // The id differs between calls only by the current millisecond, so two conversions in
            // the same millisecond get the same id.
            model.id = "grid_image_feed" + System.currentTimeMillis();
            model.postId = TopicTextUtils.blankIfEmpty(post.getPostId());
            model.localId = localId;
            String urlHead;
            if (AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT) {
                urlHead = "http://pre.shop-market.example/";
            } else {
                urlHead = "http://shop-market.example/";
            }
            // Uses the normalized post id held in postId above.
            model.clickUrl = urlHead + "app/shop/home-app/pages/content-detail?wh_weex=true&wx_navbar_hidden=true&feedId=" + model.postId;
            model.content = post.getContent();
            model.userId = IHomeLogin.getInstance().getUserId();
            model.postTags = new ArrayList<>();
            // buildSpaceTag parses the tag id with Integer.parseInt, so a non-numeric id throws;
            // the catch prints it and the post gets no space tag.
            try {
                if (post.getSpaceItem() != null) {
                    model.postTags.add(new PostTagModel().buildSpaceTag(post));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.group = new GroupModel().build(post);
            // The author time is the moment of conversion, formatted as yyyy-MM-dd HH:mm:ss in the
            // default time zone, not a time taken from the post.
            model.author = new AuthorModel().build(true, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            List<PicModel> picModels = new ArrayList<>();
            if (post.getPicList() != null) {
                for (UgcPic pic : post.getPicList()) {
                    // Each picture gets the raw id from the post, not the blank-normalized postId
                    // stored on the model.
                    picModels.add(new PicModel().build(pic, post.getPostId()));
                }
            }
            model.pics = picModels;
            PicModel firstPic = model.pics.get(0);
            // The first picture's sizes are strings that getAspectRatio parses and clamps; wide
            // means the clamped ratio is above 1.0.
            double ratio = getAspectRatio(firstPic.width, firstPic.height);
            model.firstImageRatio = String.valueOf(ratio);
            model.firstImageIsWide = String.valueOf(ratio > 1.0d);
            model.imageColumnCount = "3";
            // Rows are the picture count over three columns, rounded up and kept as a double
            // string: 4 pictures give 4/3.0 = 1.33, ceil 2.0, stored as "2.0".
            model.imageRowCount = String.valueOf(Math.ceil(model.pics.size() / 3.0f));
            return model;
        }
    }

    public static double getAspectRatio(String width, String height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAspectRatio.(Ljava/lang/String;Ljava/lang/String;)D", new Object[]{width, height})).doubleValue();
        }
        // The result starts at 1.0 and stays there for an empty width or height, a value that is
        // not positive, or text that Double.parseDouble rejects.
        double d = 1.0d;
        if (!(TextUtils.isEmpty(width) || TextUtils.isEmpty(height))) {
            try {
                double widthF = Double.parseDouble(width);
                double heightF = Double.parseDouble(height);
                if (!(heightF <= 0.0d || widthF <= 0.0d)) {
                    // Worked cases: 600x1000 gives 0.6 and returns 0.75; 1200x1000 gives 1.2,
                    // which is kept; 2000x1000 gives 2.0 and returns 1.3333333333333333.
                    double ratio = widthF / heightF;
                    // keep the ratio between 3:4 and 4:3
                    if (ratio <= 0.75d) {
                        d = 0.75d;
                    } else if (ratio > 0.75d && ratio < 1.3333333333333333d) {
                        d = ratio;
                    } else {
                        d = 1.3333333333333333d;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * These presets are never overwritten by transfer2FeedModel: counts as "0" or 0, status 1,
     * content and post type 1, not collected and not passed audit.
     */
    public FeedModel() {
        this.showFollowBtn = Boolean.FALSE.toString();
        this.collectNum = "0";
        this.praiseNum = "0";
        this.groupPostOperation = 0;
        this.scene = "group_feeds";
        this.componentName = "grid_image_feed";
        this.contentTypeName = "post";
        this.contentType = 1;
        this.postType = 1;
        this.readNumStr = "0";
        this.readNum = 0;
        this.collect = false;
        this.passAudit = false;
        this.status = 1;
    }
}
