/*
 * Builds a JSON snapshot of a post being published, for showing its send status, from a UgcPost
 * and the current login. It holds author fields from HomeLogin, content, optional at-users,
 * postId, and a postTime taken from the clock when the method runs. Tags come from the circle and
 * the space item, and the circle is also written as a separate group object. Pictures carry
 * dimensions and anchors, and a second pass over the same pictures gathers product images into
 * itemInfo. Optional keys are left out entirely when their source is empty.
 */
package com.taobao.android.cmykit.post;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.SelectItem;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.phenix.request.d;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发帖发送状态时需要的json数据
 */
public class PostJsonBuilder {

    /**
     * The shown code never returns null; it always returns a new object, and missing data means an
     * absent key, not a null value.
     */
    @Nullable
    public static JSONObject toJson(@NonNull UgcPost post) {
        JSONObject result = new JSONObject();
        //作者信息
        JSONObject authorInfo = new JSONObject();
        //头像信息
        authorInfo.put("avatar", HomeLogin.getInstance().getAvatarUrl());
        //设置用户名
        authorInfo.put("displayName", HomeLogin.getInstance().getUserName());
        //设置昵称
        authorInfo.put("nick", HomeLogin.getInstance().getUserName());
        //获取用户ID
        authorInfo.put("userId", HomeLogin.getInstance().getUserId());

        // displayName and nick both come from the login user name, so they are always equal here.
        result.put("author", authorInfo);
        //发帖的的内容
        result.put("content", post.getContentWithEncode());
        
        // ait_info is copied unchanged under atUsers, only when content meta exists and has that
        // key.
        if (post.getContentMeta() != null && post.getContentMeta().containsKey("ait_info")) {
            result.put("atUsers", post.getContentMeta().get("ait_info"));
        }
        //发帖ID
        result.put("postId", post.getPostId());

        //设置发帖的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new formatter per call renders the build time in the device's default time zone and
        // locale, for example year-month-day then hour:minute:second.
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date);
        result.put("postTime", time);

        //圈子text或者空间item信息
        JSONArray tags = new JSONArray();
        // The circle tag (group true) always comes before the space tag (group false), so postTags
        // holds zero, one or two entries in that order.
        if (!TextUtils.isEmpty(post.getCircleId())) {
            JSONObject item = new JSONObject();
            item.put("group", true);
            //圈子ID
            item.put("id", post.getCircleId());
            //圈子名称
            item.put("name", post.getCircleName());
            tags.add(item);
        }

        if (post.getSpaceItem() != null) {
            SelectItem itemData = post.getSpaceItem();
            // A space item with an empty tagId adds no tag, even if it has a name.
            if (!TextUtils.isEmpty(itemData.tagId)) {
                JSONObject item = new JSONObject();
                item.put("group", false);
                //空间ID
                item.put("id", itemData.tagId);
                //空间text名称
                item.put("name", itemData.name);
                tags.add(item);
            }
        }

        // postTags is omitted when neither a circle nor a valid space item is present.
        if (tags.size() > 0) {
            result.put("postTags", tags);
        }

        // The circle appears twice: once in postTags with id/name, and again here with the
        // groupId/groupName keys.
        if (!TextUtils.isEmpty(post.getCircleId())) {
            JSONObject circleItem = new JSONObject();
            circleItem.put("groupId", post.getCircleId());
            circleItem.put("groupName", post.getCircleName());
            result.put("group", circleItem);
        }

        //图片
        if (post.getPicList() != null && post.getPicList().size() > 0) {
            JSONArray array = new JSONArray();
            for (UgcPic ugcPic : post.getPicList()) {
                //这里如果是已经上传成功了，就使用远程路径，不然就使用本地路径
                JSONObject pic = new JSONObject();
                // A non-empty remote path means the picture is uploaded, so remote dimensions are
                // used; otherwise the local path is passed through d.a and the local dimensions
                // are swapped when rotation is not a multiple of 180. Example: 90 or 270 gives 90,
                // so they swap; 180 gives 0, so they stay; -90 gives -90, so they swap.
                String imagePath = ugcPic.getRemotePath();
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = d.a(ugcPic.getOriginPath());
                    float rotateAngle = ugcPic.getRotate() % 180;
                    if (rotateAngle == 0) {
                        pic.put("height", ugcPic.getHeight());
                        pic.put("width", ugcPic.getWidth());
                    } else {
                        pic.put("height", ugcPic.getWidth());
                        pic.put("width", ugcPic.getHeight());
                    }
                } else {
                    pic.put("height", ugcPic.getRemoteHeight());
                    pic.put("width", ugcPic.getRemoteWidth());
                }
                //上传的图片
                pic.put("image", imagePath);
                // extra and id are written for every picture, whichever path was used.
                pic.put("extra", ugcPic.getExtra());
                //图片ID
                pic.put("id", ugcPic.getId());
                //锚点集合
                if (ugcPic.getTagList() != null && ugcPic.getTagList().size() > 0) {
                    JSONArray tagArray = new JSONArray();
                    for (TagModel tagModel : ugcPic.getTagList()) {
                        // orientation is "left" only for direction 0 and "right" for any other
                        // value; actionUrl and icon are set only when the tag has extra.item.
                        JSONObject tagObject = new JSONObject();
                        //水平方向X
                        tagObject.put("posX", tagModel.posX);
                        //垂直方向Y
                        tagObject.put("posY", tagModel.posY);
                        //锚点的类别
                        tagObject.put("type", tagModel.type);
                        //商品的红标text名称
                        tagObject.put("name", tagModel.displayName);
                        //item跳转链接
                        if (tagModel.extra != null && tagModel.extra.item != null) {
                            tagObject.put("actionUrl", tagModel.extra.item.actionUrl);
                        }
                        // 白卡方向
                        tagObject.put("orientation", tagModel.direction == 0 ? "left" : "right");
                        //锚点的ID
                        tagObject.put("tagId", tagModel.id);
                        //item的小图标
                        if (tagModel.extra != null && tagModel.extra.item != null) {
                            tagObject.put("icon", tagModel.extra.item.tagIcon);
                        }
                        tagArray.add(tagObject);
                    }
                    // anchors is omitted for pictures without tags.
                    pic.put("anchors", tagArray);
                }
                array.add(pic);
            }
            result.put("pics", array);
        }

        //item列表信息
        JSONArray itemArrays = new JSONArray();
        // The same pictures are walked again, keeping the image of each tag with extra.item,
        // duplicates included, in picture then tag order. Example: two pictures with two and one
        // product tags give three icons.
        if (post.getPicList() != null && post.getPicList().size() > 0) {
            for (UgcPic ugcPic : post.getPicList()) {
                //这个是解析商品锚点的数据
                if (ugcPic.getTagList() != null && ugcPic.getTagList().size() > 0) {
                    for (TagModel model : ugcPic.getTagList()) {
                        if (model.extra != null && model.extra.item != null) {
                            itemArrays.add(model.extra.item.image);
                        }

                    }
                }
            }
        }

        // itemCount always equals the icon count, and itemInfo is omitted when no product tag was
        // found.
        if (itemArrays.size() > 0) {
            JSONObject itemInfo = new JSONObject();
            //商品的个数
            itemInfo.put("itemCount", itemArrays.size());
            //商品的图片icon
            itemInfo.put("itemIcons", itemArrays);
            result.put("itemInfo", itemInfo);
        }

        return result;
    }
}
