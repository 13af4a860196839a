/*
 * Converts tag models into label view data and tracking parameters. The two label builders differ
 * only in placement: one copies the tag's posX, posY and direction, and the other takes x and y
 * from the caller and sets no direction. Both can attach a default style with fixed drawables, and
 * both choose the label type and icon from the tag's type string.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelStyle;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class TagLabelFactory {
    public static LabelData toLabelData(TagModel tag) {
        return toLabelDataWithStyle(tag, true);
    }

    /**
     * When needDeafultStyle is false, labelStyle keeps whatever the LabelData constructor set.
     */
    public static LabelData toLabelDataWithStyle(TagModel tag, boolean needDeafultStyle) {
        LabelData data = new LabelData(null, tag.displayName);
        if (needDeafultStyle) {
            data.labelStyle = new LabelStyle();
            data.labelStyle.labelBgLeft = R.drawable.tm_fun_mark_shape_rect;
            data.labelStyle.labelBgRight = R.drawable.tm_fun_mark_shape_rect;
            data.labelStyle.dotSrc = R.drawable.pic_editing_tag_anchor;
        }

        data.tagId = tag.id;
        data.posX = tag.posX;
        data.posY = tag.posY;
        data.direction = tag.direction;

        // Type "3" reads icon and brand from extra.item; if any level is missing, the icon is
        // null.
        if ("3".equals(tag.type)) {
            data.labelType = 1;
            data.iconUrl = (tag.extra == null || tag.extra.item == null) ? null : tag.extra.item.tagIcon;
            // A non-empty brandName replaces minText; otherwise minText keeps its constructor
            // value.
            data.minText = (tag.extra != null && tag.extra.item != null && !TextUtils.isEmpty(tag.extra.item.brandName)) ? tag.extra.item.brandName : data.minText;
        } else if ("6".equals(tag.type)) {
            data.labelType = 1;
            // Type "6" reads the icon from the extra.spu map under "tagIcon" and leaves minText
            // untouched.
            data.iconUrl = (tag.extra == null || tag.extra.spu == null) ? null : tag.extra.spu.get("tagIcon");
        } else {
            // Every other type, including a null type, gets label type 0 and no icon.
            data.labelType = 0;
            data.iconUrl = null;
        }
        return data;
    }

    public static LabelData toPositionedLabelData(int posX, int posY, TagModel tag) {
        return toPositionedLabelDataWithStyle(posX, posY, tag, true);
    }

    /**
     * Same mapping as toLabelDataWithStyle, except that the caller's posX and posY become x and y
     * and direction is not set.
     */
    public static LabelData toPositionedLabelDataWithStyle(int posX, int posY, TagModel tag, boolean needDeafultStyle) {
        LabelData data = new LabelData(null, tag.displayName);
        if (needDeafultStyle) {
            data.labelStyle = new LabelStyle();
            data.labelStyle.labelBgLeft = R.drawable.tm_fun_mark_shape_rect;
            data.labelStyle.labelBgRight = R.drawable.tm_fun_mark_shape_rect;
            data.labelStyle.dotSrc = R.drawable.pic_editing_tag_anchor;
        }

        data.tagId = tag.id;
        data.x = posX;
        data.y = posY;

        if ("3".equals(tag.type)) {
            data.labelType = 1;
            data.iconUrl = (tag.extra == null || tag.extra.item == null) ? null : tag.extra.item.tagIcon;
            data.minText = (tag.extra != null && tag.extra.item != null && !TextUtils.isEmpty(tag.extra.item.brandName)) ? tag.extra.item.brandName : data.minText;
        } else if ("6".equals(tag.type)) {
            data.labelType = 1;
            data.iconUrl = (tag.extra == null || tag.extra.spu == null) ? null : tag.extra.spu.get("tagIcon");
        } else {
            data.labelType = 0;
            data.iconUrl = null;
        }
        return data;
    }

    public static Map<String, String> buildTrackingParams(TagModel tag) {

        final HashMap<String, String> params = new HashMap<>();

        // A null tag yields an empty mutable map rather than null.
        if (tag == null) {
            return params;
        }

        // With an item, itemId, skuId, Tag_Name and source are passed to MapUtils.putValue;
        // otherwise only Tag_Name is.
        if (tag.extra != null && tag.extra.item != null) {
            MapUtils.putValue(params, "itemId", tag.extra.item.itemId);
            MapUtils.putValue(params, "skuId", tag.extra.item.skuId);
            MapUtils.putValue(params, "Tag_Name", tag.displayName);
            MapUtils.putValue(params, "source", String.valueOf(tag.searchFrom));
        } else {
            MapUtils.putValue(params, "Tag_Name", tag.displayName);
        }

        return params;
    }

    /**
     * Returns the empty string for a null tag or a tag without item extra; otherwise returns the
     * item's itemId as stored.
     */
    public static String getItemId(TagModel tag) {
        if (tag == null) {
            return "";
        }
        if (tag.extra != null && tag.extra.item != null) {
            return tag.extra.item.itemId;
        }
        return "";
    }
}
