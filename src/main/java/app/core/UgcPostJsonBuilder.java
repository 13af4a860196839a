/*
 * Turns a UgcPost into the JSON body for publishing it. buildRequestJson gathers an elements array
 * in a fixed order. First comes one pic element per picture with a remote path, then the circle
 * group, then the space and style tags. Last comes one at element per entry of ait_info in the
 * content meta. It wraps that array with the encoded post text into commentJson, and puts
 * requestId and any emotion into extra, both written as JSON strings. If the post's picture list
 * is null, the result is an empty object.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.FamilyInfo;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.util.Logger;

import java.util.ArrayList;

public class UgcPostJsonBuilder {
    public static transient volatile IpChange $ipChange;

    public static JSONObject buildRequestJson(UgcPost post, long requestId) {
        IpChange $ipChange = UgcPostJsonBuilder.$ipChange;
        if ($ipChange != null) {
            return (JSONObject) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPost;J)Lcom/alibaba/fastjson/JSONObject;", new Object[]{post, Long.valueOf(requestId)});
        }
        // A fresh object is returned on each call, even when it stays empty.
        JSONObject data = new JSONObject();
        TagModel tagModel;
        String direction;
        if (!TextUtils.isEmpty(post.getPostId())) {
        }
        // Everything below depends on a non-null picture list. Without it, none of the other
        // parts, not even type, is written.
        ArrayList<UgcPic> publishPics = post.getPicList();
        if (post.getPicList() != null) {
            JSONArray elements = new JSONArray();
            for (UgcPic ugcPic : publishPics) {
                // The try wraps each picture, so an exception skips only that picture and is
                // printed rather than thrown.
                try {
                    if (ugcPic != null) {
                        String remotePath = ugcPic.getRemotePath();
                        // Pictures with an empty remote path add no element.
                        if (!TextUtils.isEmpty(remotePath)) {
                            JSONObject ele = new JSONObject();
                            ele.put("type", "pic");
                            ele.put("path", remotePath);
                            // Height and width are the remote sizes, boxed as Float. mainColor and
                            // id are added only when non-empty.
                            ele.put("height", Float.valueOf(ugcPic.getRemoteHeight()));
                            ele.put("width", Float.valueOf(ugcPic.getRemoteWidth()));
                            if (!TextUtils.isEmpty(ugcPic.getMainColor())) {
                                ele.put("mainColor", ugcPic.getMainColor());
                            }
                            if (!TextUtils.isEmpty(ugcPic.getId())) {
                                ele.put("id", ugcPic.getId());
                            }
                            JSONObject extra;
                            ArrayList<TagModel> shopPicTagModels = ugcPic.getTagList();
                            if (shopPicTagModels != null && shopPicTagModels.size() > 0) {
                                JSONArray tagArray = new JSONArray();
                                for (int j = 0; j < shopPicTagModels.size(); j++) {
                                    tagModel = shopPicTagModels.get(j);
                                    if (tagModel != null) {
                                        JSONObject tag = new JSONObject();
                                        // Each tag carries its display name, and its x and y
                                        // positions as doubles.
                                        tag.put("tagName", tagModel.displayName);
                                        tag.put("posX", Double.valueOf(tagModel.posX));
                                        tag.put("posY", Double.valueOf(tagModel.posY));
                                        // Direction 0 maps to left, and any other value maps to
                                        // right.
                                        if (tagModel.direction == 0) {
                                            direction = "left";
                                        } else {
                                            direction = "right";
                                        }
                                        tag.put("direction", direction);
                                        if (!TextUtils.isEmpty(tagModel.id)) {
                                            tag.put("tagId", tagModel.id);
                                        }
                                        // Tag types are chosen in this order: type "3" with
                                        // extra.item gives item; otherwise extra.spu gives spu;
                                        // otherwise type "1" gives custom; otherwise no tagType is
                                        // set. For example, type "3" with only extra.spu set ends
                                        // up as spu.
                                        if (!"3".equals(tagModel.type) || tagModel.extra == null || tagModel.extra.item == null) {
                                            if (tagModel.extra == null || tagModel.extra.spu == null) {
                                                if ("1".equals(tagModel.type)) {
                                                    tag.put("tagType", "custom");
                                                }
                                            } else {
                                                tag.put("tagType", "spu");
                                                extra = new JSONObject();
                                                // Copies the spu entries into a new object, so the
                                                // tag does not share the map held by the tag model.
                                                extra.putAll(tagModel.extra.spu);
                                                tag.put("spu", extra);
                                            }
                                        } else {
                                            tag.put("tagType", "item");
                                            // Item tags copy title, itemId, skuId and actionUrl,
                                            // each only when non-empty.
                                            if (!TextUtils.isEmpty(tagModel.extra.item.title)) {
                                                tag.put("title", tagModel.extra.item.title);
                                            }
                                            if (!TextUtils.isEmpty(tagModel.extra.item.itemId)) {
                                                tag.put("itemId", tagModel.extra.item.itemId);
                                            }
                                            if (!TextUtils.isEmpty(tagModel.extra.item.skuId)) {
                                                tag.put("skuId", tagModel.extra.item.skuId);
                                            }
                                            if (!TextUtils.isEmpty(tagModel.extra.item.actionUrl)) {
                                                tag.put("actionUrl", tagModel.extra.item.actionUrl);
                                            }
                                        }
                                        // Null tag models are skipped, and every other one adds
                                        // exactly one tag.
                                        tagArray.add(tag);
                                    }
                                }
                                if (tagArray != null) {
                                    ele.put("tags", tagArray);
                                }
                            }
                            ArrayList<FamilyInfo> familyInfos = ugcPic.getFamilyList();
                            // memberIds lists each family entry's memberId in list order.
                            if (familyInfos != null && familyInfos.size() > 0) {
                                JSONArray familyArr = new JSONArray();
                                for (FamilyInfo familyInfo : familyInfos) {
                                    familyArr.add(familyInfo.memberId);
                                }
                                ele.put("memberIds", familyArr);
                            }
                            elements.add(ele);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The group element needs both circle id and name; if either is empty, it is skipped.
            if (!TextUtils.isEmpty(post.getCircleId()) && !TextUtils.isEmpty(post.getCircleName())) {
                JSONObject circleEle = new JSONObject();
                try {
                    circleEle.put("type", "group");
                    circleEle.put("groupId", post.getCircleId());
                    circleEle.put("groupName", post.getCircleName());
                    elements.add(circleEle);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            // Space and style tags are added only when present and not empty items, space first.
            if (!(post.getSpaceItem() == null || post.getSpaceItem().isEmptyItem())) {
                JSONObject ele2 = new JSONObject();
                ele2.put("type", "tag");
                ele2.put("tagId", post.getSpaceItem().tagId);
                ele2.put("name", post.getSpaceItem().name);
                elements.add(ele2);
            }
            if (!(post.getStyleItem() == null || post.getStyleItem().isEmptyItem())) {
                JSONObject ele3 = new JSONObject();
                ele3.put("type", "tag");
                ele3.put("tagId", post.getStyleItem().tagId);
                ele3.put("name", post.getStyleItem().name);
                elements.add(ele3);
            }
            if (post.getContentMeta() != null && post.getContentMeta().containsKey("ait_info")) {
                // Each ait_info entry becomes an at element carrying its userId and displayName.
                JSONArray aitInfo = post.getContentMeta().getJSONArray("ait_info");
                for (int i = 0; i < aitInfo.size(); i++) {
                    JSONObject sourceEle = aitInfo.getJSONObject(i);
                    JSONObject ait = new JSONObject();
                    ait.put("userId", sourceEle.getString("userId"));
                    ait.put("displayName", sourceEle.getString("displayName"));
                    ait.put("type", "at");
                    elements.add(ait);
                }
            }
            try {
                // Whenever this point is reached, type is 1 and title is sent as an empty string.
                data.put("type", Integer.valueOf(1));
                JSONObject commentTemplate = new JSONObject();
                commentTemplate.put("title", "");
                commentTemplate.put("desc", post.getContentWithEncode());
                commentTemplate.put("elements", elements);
                // commentJson and extra are stored as serialized strings, not nested objects. For
                // example, requestId 42 becomes "42" inside the extra string.
                data.put("commentJson", JSON.toJSONString(commentTemplate));
                JSONObject extra2 = new JSONObject();
                extra2.put("requestId", String.valueOf(requestId));
                // Emotion is added with its code and name only when present and not an empty item.
                if (!(post.getEmotionItem() == null || post.getEmotionItem().isEmptyItem())) {
                    JSONObject emotion = new JSONObject();
                    emotion.put("code", post.getEmotionItem().code);
                    emotion.put("name", post.getEmotionItem().name);
                    extra2.put("emotion", emotion);
                }
                data.put("extra", extra2.toJSONString());
                // id is sent only for a post that already has a post id.
                if (!TextUtils.isEmpty(post.getPostId())) {
                    data.put("id", post.getPostId());
                }
            } catch (JSONException e3) {
                // A JSONException here is logged, and the partly filled data is still returned.
                Logger.logError("DataUtil", "build request data error!" + e3.toString());
            }
        }
        return data;
    }
}
