/*
 * Converts tag models into label data for a label-drawing library and builds parameter maps from
 * them. Labels are placed either at the tag's own stored position or at absolute coordinates given
 * by the caller. Type "3" (item) and "6" (SPU) tags become label type 1 with an icon; any other
 * type becomes type 0 with no icon. The one-argument-less overloads default customStyle to true,
 * which applies fixed drawable resources.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelStyle;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.util.MapUtils;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class TagLabelUtils {

    public static LabelData toLabelData(TagModel tagModel) {
        return toLabelData(tagModel, true);
    }

    public static LabelData toLabelData(TagModel tagModel, boolean customStyle) {
        // tagModel is dereferenced without a check, so it must be non-null.
        LabelData labelData = new LabelData(null, tagModel.displayName);
        if (customStyle) {
            labelData.labelStyle = new LabelStyle();
            // The same rectangle drawable is used for both the left and right backgrounds.
            labelData.labelStyle.labelBgLeft = R.drawable.tm_fun_mark_shape_rect;
            labelData.labelStyle.labelBgRight = R.drawable.tm_fun_mark_shape_rect;
            labelData.labelStyle.dotSrc = R.drawable.pic_editing_tag_anchor;
        }
        labelData.tagId = tagModel.id;
        // Copies the tag's stored position and direction; toLabelDataAt sets absolute x and y
        // instead and leaves direction unset.
        labelData.posX = tagModel.posX;
        labelData.posY = tagModel.posY;
        labelData.direction = tagModel.direction;

        if ("3".equals(tagModel.type)) {
            //商品
            labelData.labelType = 1;
            labelData.iconUrl = (tagModel.extra == null || tagModel.extra.item == null) ? null : tagModel.extra.item.tagIcon;
            // The brand name replaces minText only when present; otherwise minText keeps whatever
            // the LabelData constructor set.
            labelData.minText = (tagModel.extra == null || tagModel.extra.item == null || TextUtils.isEmpty(tagModel.extra.item.brandName)) ? labelData.minText : tagModel.extra.item.brandName;

        } else if ("6".equals(tagModel.type)) {
            //SPU
            labelData.labelType = 1;
            // The icon is read from the SPU map under the key "tagIcon"; a missing key yields
            // null.
            labelData.iconUrl = (tagModel.extra == null || tagModel.extra.spu == null) ? null : tagModel.extra.spu.get("tagIcon");

        } else {
            // A null or unrecognised type also lands here.
            labelData.labelType = 0;
            labelData.iconUrl = null;
        }
        return labelData;
    }

    public static LabelData toLabelDataAt(int absX, int absY, TagModel tagModel) {
        return toLabelDataAt(absX, absY, tagModel, true);
    }

    /**
     * Type handling duplicates toLabelData line for line, so a change to the type rules must be
     * made in both methods.
     */
    public static LabelData toLabelDataAt(int absX, int absY, TagModel tagModel, boolean customStyle) {
        LabelData labelData = new LabelData(null, tagModel.displayName);
        if (customStyle) {
            labelData.labelStyle = new LabelStyle();
            labelData.labelStyle.labelBgLeft = R.drawable.tm_fun_mark_shape_rect;
            labelData.labelStyle.labelBgRight = R.drawable.tm_fun_mark_shape_rect;
            labelData.labelStyle.dotSrc = R.drawable.pic_editing_tag_anchor;
        }
        labelData.tagId = tagModel.id;
        labelData.x = absX;
        labelData.y = absY;

        if ("3".equals(tagModel.type)) {
            //商品
            labelData.labelType = 1;
            labelData.iconUrl = (tagModel.extra == null || tagModel.extra.item == null) ? null : tagModel.extra.item.tagIcon;
            labelData.minText = (tagModel.extra == null || tagModel.extra.item == null || TextUtils.isEmpty(tagModel.extra.item.brandName)) ? labelData.minText : tagModel.extra.item.brandName;

        } else if ("6".equals(tagModel.type)) {
            //SPU
            labelData.labelType = 1;
            labelData.iconUrl = (tagModel.extra == null || tagModel.extra.spu == null) ? null : tagModel.extra.spu.get("tagIcon");
        } else {
            labelData.labelType = 0;
            labelData.iconUrl = null;
        }

        return labelData;
    }


    /**
     * A null tagModel gives an empty map.
     */
    public static Map<String, String> buildTagParams(TagModel tagModel) {
        Map<String, String> map = new HashMap<>();
        if (tagModel != null) {
            if ((tagModel.extra != null)
                    && tagModel.extra.item != null) {
                // Item and SKU ids and the search source are written only when the tag carries
                // item extra data; the tag name is written in both branches.
                MapUtils.putIfNotEmpty(map, "itemId", tagModel.extra.item.itemId);
                MapUtils.putIfNotEmpty(map, "skuId", tagModel.extra.item.skuId);
                MapUtils.putIfNotEmpty(map, "Tag_Name", tagModel.displayName);
                // searchFrom is converted with String.valueOf before being stored.
                MapUtils.putIfNotEmpty(map, "source", String.valueOf(tagModel.searchFrom));
            } else {
                MapUtils.putIfNotEmpty(map, "Tag_Name", tagModel.displayName);
            }
        }
        return map;
    }

    public static String getItemId(TagModel tagModel) {
        // Returns an empty string when the tag or its item is absent, but returns item.itemId
        // as-is, which may itself be null.
        return tagModel == null ? "" : (tagModel.extra != null && tagModel.extra.item != null) ? tagModel.extra.item.itemId : "";

    }

}
