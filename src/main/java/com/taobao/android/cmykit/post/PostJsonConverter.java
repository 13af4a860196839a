/*
 * Builds a fastjson object describing a post from a UgcPost plus the logged-in user read from
 * IHomeLogin. buildPostJson fills the author block and content, then adds rich-text mentions and
 * locations from the post's content meta, tags for the circle and space item, the group, the
 * topic, pictures with their tag anchors, and a summary of linked item icons. Optional sections
 * are added only when their source data is present, so consumers must treat every key except
 * author, content, postId and postTime as possibly absent. The method keeps no state and reads the
 * clock, so postTime is the build time, not the post's creation time.
 */
package com.taobao.android.cmykit.post;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.SelectItem;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.phenix.request.d;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PostJsonConverter {
    @Nullable
    public static JSONObject buildPostJson(@NonNull UgcPost ugcPost){
        JSONObject jsonPost = new JSONObject();
        // The author block comes from the current login session, not from ugcPost; displayName and
        // nick both take the cached user name, so they always hold the same value here.
        JSONObject author = new JSONObject();
        author.put("avatar", IHomeLogin.getInstance().getAvatarUrl());
        author.put("displayName", IHomeLogin.getInstance().getCachedUserName());
        author.put("nick", IHomeLogin.getInstance().getCachedUserName());
        author.put("userId", IHomeLogin.getInstance().getUserId());
        jsonPost.put("author", author);
        jsonPost.put("content", ugcPost.getContentWithEncode());
        if (ugcPost.getContentMeta() != null) {
            // Any exception while reading the content meta is swallowed, and because
            // richTextElements is attached only after both branches finish, a failure drops the
            // whole array rather than part of it.
            try {
                // Mentions and locations are merged into one array, mentions first, each told
                // apart by its type field, "at" or "loc".
                JSONArray richTextElements = new JSONArray();
                if (ugcPost.getContentMeta().containsKey("ait_info")) {
                    JSONArray ait_infoArray = ugcPost.getContentMeta().getJSONArray("ait_info");
                    for (int i = 0; i < ait_infoArray.size(); i++) {
                        JSONObject at = ait_infoArray.getJSONObject(i);
                        at.put("type", "at");
                    }
                    richTextElements.addAll(ait_infoArray);
                }
                if (ugcPost.getContentMeta().containsKey("lbs_info")) {
                    JSONArray lbs_infoArray = ugcPost.getContentMeta().getJSONArray("lbs_info");
                    for (int j = 0; j < lbs_infoArray.size(); j++) {
                        JSONObject lbs = lbs_infoArray.getJSONObject(j);
                        lbs.put("type", "loc");
                        // Each location gets a clickUrl built from the environment host plus a
                        // fixed page path with two fixed flags, then lat, lng and poiId appended
                        // through Uri.Builder, which encodes them as query parameters.
                        lbs.put("clickUrl",
                                Uri.parse(IHomeAppEnv.getInstance().getWeexHost() + "app/mtb/ihome-app/pages/lbs-amap?wx_navbar_hidden=true&editable=false").buildUpon()
                                        .appendQueryParameter("lat", lbs.getString("lat"))
                                        .appendQueryParameter("lng", lbs.getString("lng"))
                                        .appendQueryParameter("poiId", lbs.getString("poiId")).toString());
                    }
                    richTextElements.addAll(lbs_infoArray);
                }
                // An empty richTextElements array is never emitted; the key is present only when
                // at least one mention or location exists.
                if (richTextElements.size() > 0) {
                    jsonPost.put("richTextElements", richTextElements);
                }
            } catch (Throwable e) {
            }
        }
        jsonPost.put("postId", ugcPost.getPostId());
        // postTime is formatted as year-month-day hour:minute:second in the device's default time
        // zone, with a new formatter on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        jsonPost.put("postTime", time);
        // postTags holds at most two entries, the circle first with group=true, then the space
        // item's tag with group=false; the circle name is written even if empty, as long as the
        // circle id is not.
        JSONArray postTags = new JSONArray();
        if (!TextUtils.isEmpty(ugcPost.getCircleId())) {
            JSONObject group = new JSONObject();
            group.put("group", true);
            group.put("id", ugcPost.getCircleId());
            group.put("name", ugcPost.getCircleName());
            postTags.add(group);
        }
        if (ugcPost.getSpaceItem() != null) {
            SelectItem item = ugcPost.getSpaceItem();
            if (!TextUtils.isEmpty(item.tagId)){
                JSONObject group = new JSONObject();
                group.put("group",false);
                group.put("id", item.tagId);
                group.put("name",item.name);
                postTags.add(group);
            }
        }
        if (postTags.size() > 0){
            jsonPost.put("postTags",postTags);
        }
        // A post in a circle carries it twice, once inside postTags and once here as a group
        // object with groupId and groupName.
        if (!TextUtils.isEmpty(ugcPost.getCircleId())){
            JSONObject group = new JSONObject();
            group.put("groupId", ugcPost.getCircleId());
            group.put("groupName", ugcPost.getCircleName());
            jsonPost.put("group", group);
        }
        // A topic needs both id and name; with either empty topicVOS is left out, otherwise it is
        // always a one-element array.
        if (!TextUtils.isEmpty(ugcPost.getTopicId()) && !TextUtils.isEmpty(ugcPost.getTopicName())){
            JSONArray topicVOS = new JSONArray();
            JSONObject topic = new JSONObject();
            topic.put("topicId", ugcPost.getTopicId());
            topic.put("title", ugcPost.getTopicName());
            // topicId is concatenated into the URL without encoding, unlike the search keyword
            // used for tag anchors below.
            topic.put("nativeActionUrl", "app://m.app.example/topic?topicId="+ugcPost.getTopicId());
            topicVOS.add(topic);
            jsonPost.put("topicVOS",topicVOS);
        }
        if (ugcPost.getPicList() != null && ugcPost.getPicList().size() > 0) {
            JSONArray pics = new JSONArray();
            for (UgcPic picture : ugcPost.getPicList()) {
                JSONObject pic = new JSONObject();
                // When the picture has no remote path, image takes the value d.a returns for the
                // origin path and the size comes from the local picture.
                String localPath = picture.getRemotePath();
                if (TextUtils.isEmpty(localPath)) {
                    localPath = d.a(picture.getOriginPath());
                    // Rotation decides which side is height: 0 or 180 keeps width and height,
                    // while 90 or 270 swaps them, so a 4000x3000 picture with rotate 90 is
                    // reported as width 3000, height 4000.
                    if (picture.getRotate() % 180 == 0) {
                        pic.put("height", picture.getHeight());
                        pic.put("width", picture.getWidth());
                    } else {
                        pic.put("height", picture.getWidth());
                        pic.put("width", picture.getHeight());
                    }

                } else {
                    // Pictures with a remote path use the remote dimensions as given, with no
                    // rotation applied.
                    pic.put("height", picture.getRemoteHeight());
                    pic.put("width", picture.getRemoteWidth());
                }
                pic.put("image", localPath);
                pic.put("extra", picture.getExtra());
                pic.put("id", picture.getId());
                if (picture.getTagList() != null && picture.getTagList().size() > 0) {
                    JSONArray anchors = new JSONArray();
                    for (TagModel tag : picture.getTagList()) {
                        JSONObject anchor = new JSONObject();
                        anchor.put("posX", tag.posX);
                        anchor.put("posY", tag.posY);
                        anchor.put("type", tag.type);
                        anchor.put("name", tag.displayName);
                        // actionUrl prefers the linked item's own URL; without an item it falls
                        // back to a search URL on the tag's display name, UTF-8 encoded, so "sofa
                        // bed" becomes keyword=sofa+bed, and if encoding throws the anchor is kept
                        // without an actionUrl.
                        if (tag.extra != null && tag.extra.item != null) {
                            anchor.put("actionUrl", tag.extra.item.actionUrl);
                        } else {
                            try {
                                anchor.put("actionUrl", "app://m.app.example/searchHomeResult?keyword=" + URLEncoder.encode(tag.displayName, "UTF-8"));
                            } catch (Throwable e) {
                            }
                        }
                        // Direction 0 maps to left; any other value maps to right.
                        anchor.put("orientation", tag.direction == 0 ? "left" : "right");
                        anchor.put("tagId", tag.id);
                        if (tag.extra != null && tag.extra.item != null) {
                            anchor.put("icon", tag.extra.item.tagIcon);
                        }
                        anchors.add(anchor);
                    }
                    pic.put("anchors", anchors);
                }
                pics.add(pic);
            }
            jsonPost.put("pics", pics);
        }

        // A second pass over the same pictures collects the image of every tag that links an item,
        // so itemCount counts linked tags, not distinct items: two tags pointing at one item add
        // its image twice.
        JSONArray itemIcons = new JSONArray();
        if (ugcPost.getPicList() != null && ugcPost.getPicList().size() > 0) {
            for (UgcPic picture : ugcPost.getPicList()) {
                if (picture.getTagList() != null && picture.getTagList().size() > 0) {
                    for (TagModel tag : picture.getTagList()) {
                        if (tag.extra != null && tag.extra.item != null) {
                            itemIcons.add(tag.extra.item.image);
                        }
                    }

                }
            }
        }
        // itemInfo appears only when at least one tag links an item.
        if (itemIcons.size() > 0) {
            JSONObject itemInfo = new JSONObject();
            itemInfo.put("itemCount",itemIcons.size());
            itemInfo.put("itemIcons",itemIcons);
            jsonPost.put("itemInfo", itemInfo);
        }

        return jsonPost;
    }
}
