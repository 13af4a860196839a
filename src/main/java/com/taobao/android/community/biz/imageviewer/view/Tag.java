/*
 * Holds the data and styling for one tag chip: an id and display text, left and right image URLs,
 * an action URL, colors, text size, corner radius, border and sizing values. Both constructors go
 * through init, which fills the identity and styling fields from the DEFAULT_ constants, and
 * callers then adjust single values through the paired getters and setters. Every method first
 * checks the shared static $ipChange hook and, when it is set, forwards its call there instead of
 * running its own body. Equality and hashing use only the five string fields, so tags that differ
 * only in styling compare equal and hash alike.
 */
package com.taobao.android.community.biz.imageviewer.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable, so every non-transient instance field is written out, while the static constants
 * and hook are not part of an instance's state.
 */
public class Tag implements Serializable {
    /**
     * Shared by every instance; while it holds an IpChange, each method below passes a descriptor
     * string and its boxed arguments (with this first) to ipc$dispatch and returns that result,
     * and while it is null the instanceof checks fail and the plain body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Not read by any method in this class, like the other margin, padding and offset constants
     * here.
     */
    public static final float DEFAULT_LINE_MARGIN = 9.0f;
    /**
     * Parsed once at class load into ARGB ints; in the eight-digit form the first two hex digits
     * are alpha, so #19ffffff is white at alpha 0x19.
     */
    public static final int DEFAULT_TAG_LAYOUT_BORDER_COLOR = Color.parseColor("#ffffff");
    public static final float DEFAULT_TAG_LAYOUT_BORDER_SIZE = 0.0f;
    public static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#19ffffff");
    public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color.parseColor("#19ffffff");
    public static final float DEFAULT_TAG_MARGIN = 11.0f;
    public static final float DEFAULT_TAG_RADIUS = 60.0f;
    public static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#9E9E9E");
    public static final float DEFAULT_TAG_TEXT_PADDING_BOTTOM = 7.0f;
    public static final float DEFAULT_TAG_TEXT_PADDING_LEFT = 12.0f;
    public static final float DEFAULT_TAG_TEXT_PADDING_RIGHT = 12.0f;
    public static final float DEFAULT_TAG_TEXT_PADDING_TOP = 7.0f;
    public static final float DEFAULT_TAG_TEXT_SIZE = 14.0f;
    public static final float LAYOUT_WIDTH_OFFSET = 3.0f;
    private String actionUrl;
    /**
     * Transient, so Java serialization skips it and a deserialized Tag returns null from
     * getBackground while every other field is restored.
     */
    private transient Drawable background;
    private int backgroundColor;
    private String displayName;
    private int elementHeight;
    private String id;
    private int leftImageHeight;
    private String leftImageUrl;
    private int leftImageWidth;
    private int maxWidth;
    private float radius;
    private String rightImageUrl;
    /**
     * Not set by init, so it stays 0 until its setter is called, as do the other fields init does
     * not list.
     */
    private int selectedBackgroundColor;
    /**
     * Defaults to 0, which as an ARGB int is fully transparent, until setSelectedTagTextColor is
     * called.
     */
    private int selectedTagTextColor;
    private int tagBorderColor;
    private float tagBorderWidth;
    private int tagTextColor;
    private float tagTextSize;
    private int xGap;

    public Tag() {
        // The literals equal DEFAULT_TAG_TEXT_SIZE (14), DEFAULT_TAG_RADIUS (60) and
        // DEFAULT_TAG_LAYOUT_BORDER_SIZE (0); id becomes empty and displayName null, while the
        // image URLs, action URL and sizes keep Java defaults of null or 0.
        init("", null, DEFAULT_TAG_TEXT_COLOR, 14.0f, DEFAULT_TAG_LAYOUT_COLOR, DEFAULT_TAG_LAYOUT_COLOR_PRESS, 60.0f, 0.0f, DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    public Tag(String name) {
        // Same defaults as the no-argument constructor with the given name; Tag(null) therefore
        // equals Tag(), since both have id "" and a null displayName.
        init("", name, DEFAULT_TAG_TEXT_COLOR, 14.0f, DEFAULT_TAG_LAYOUT_COLOR, DEFAULT_TAG_LAYOUT_COLOR_PRESS, 60.0f, 0.0f, DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * Only assigns fields, so it is safe to call from the constructors before anything else reads
     * the object; no argument is checked or clamped.
     */
    private void init(String id, String displayName, int tagTextColor, float tagTextSize, int backgroundColor,
                      int selectedBackgroundColor, float radius, float tagBorderWidth, int tagBorderColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor is the method name plus its JVM signature, and primitives are boxed
            // into Integer and Float so they fit the Object array.
            ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;IFIIFFI)V", new Object[]{this, id, displayName, new Integer(tagTextColor), new Float(tagTextSize), new Integer(backgroundColor), new Integer(selectedBackgroundColor), new Float(radius), new Float(tagBorderWidth), new Integer(tagBorderColor)});
            return;
        }
        // Order of assignment does not matter here; each parameter lands in its same-named field.
        this.id = id;
        this.displayName = displayName;
        this.tagTextColor = tagTextColor;
        this.tagTextSize = tagTextSize;
        this.backgroundColor = backgroundColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.radius = radius;
        this.tagBorderWidth = tagBorderWidth;
        this.tagBorderColor = tagBorderColor;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this}) : this.id;
    }

    /**
     * Setters store the value as given with no null or range check, so an empty or null id is kept
     * as is and affects equals and hashCode.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this}) : this.displayName;
    }

    public void setDisplayName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.displayName = name;
        }
    }

    public String getLeftImageUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLeftImageUrl.()Ljava/lang/String;", new Object[]{this}) : this.leftImageUrl;
    }

    public void setLeftImageUrl(String leftImageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLeftImageUrl.(Ljava/lang/String;)V", new Object[]{this, leftImageUrl});
        } else {
            this.leftImageUrl = leftImageUrl;
        }
    }

    public String getRightImageUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getRightImageUrl.()Ljava/lang/String;", new Object[]{this}) : this.rightImageUrl;
    }

    public void setRightImageUrl(String rightImageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRightImageUrl.(Ljava/lang/String;)V", new Object[]{this, rightImageUrl});
        } else {
            this.rightImageUrl = rightImageUrl;
        }
    }

    public String getActionUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this}) : this.actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
        } else {
            this.actionUrl = actionUrl;
        }
    }

    public int getTagTextColor() {
        IpChange ipChange = $ipChange;
        // The hook returns an Object, so numeric results are unboxed through Number, which accepts
        // any Number subtype rather than only Integer.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTagTextColor.()I", new Object[]{this})).intValue() : this.tagTextColor;
    }

    public void setTagTextColor(int tagTextColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagTextColor.(I)V", new Object[]{this, new Integer(tagTextColor)});
        } else {
            this.tagTextColor = tagTextColor;
        }
    }

    public void setSelectedTagTextColor(int selectedTagTextColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelectedTagTextColor.(I)V", new Object[]{this, new Integer(selectedTagTextColor)});
        } else {
            this.selectedTagTextColor = selectedTagTextColor;
        }
    }

    public int getSelectedTagTextColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getSelectedTagTextColor.()I", new Object[]{this})).intValue() : this.selectedTagTextColor;
    }

    public float getTagTextSize() {
        IpChange ipChange = $ipChange;
        // Float-valued getters unbox the same way through floatValue.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTagTextSize.()F", new Object[]{this})).floatValue() : this.tagTextSize;
    }

    public void setTagTextSize(float tagTextSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagTextSize.(F)V", new Object[]{this, new Float(tagTextSize)});
        } else {
            this.tagTextSize = tagTextSize;
        }
    }

    public int getBackgroundColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getBackgroundColor.()I", new Object[]{this})).intValue() : this.backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundColor.(I)V", new Object[]{this, new Integer(backgroundColor)});
        } else {
            this.backgroundColor = backgroundColor;
        }
    }

    public int getSelectedBackgroundColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getSelectedBackgroundColor.()I", new Object[]{this})).intValue() : this.selectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelectedBackgroundColor.(I)V", new Object[]{this, new Integer(selectedBackgroundColor)});
        } else {
            this.selectedBackgroundColor = selectedBackgroundColor;
        }
    }

    public float getRadius() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getRadius.()F", new Object[]{this})).floatValue() : this.radius;
    }

    public void setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRadius.(F)V", new Object[]{this, new Float(radius)});
        } else {
            this.radius = radius;
        }
    }

    public float getTagBorderWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTagBorderWidth.()F", new Object[]{this})).floatValue() : this.tagBorderWidth;
    }

    public void setTagBorderWidth(float tagBorderWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagBorderWidth.(F)V", new Object[]{this, new Float(tagBorderWidth)});
        } else {
            this.tagBorderWidth = tagBorderWidth;
        }
    }

    public int getTagBorderColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTagBorderColor.()I", new Object[]{this})).intValue() : this.tagBorderColor;
    }

    public void setTagBorderColor(int tagBorderColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagBorderColor.(I)V", new Object[]{this, new Integer(tagBorderColor)});
        } else {
            this.tagBorderColor = tagBorderColor;
        }
    }

    /**
     * Returns whatever was last passed to setBackground; nothing here builds a Drawable from the
     * color, radius or border fields.
     */
    public Drawable getBackground() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Drawable) ipChange.ipc$dispatch("getBackground.()Landroid/graphics/drawable/Drawable;", new Object[]{this}) : this.background;
    }

    public void setBackground(Drawable background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackground.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, background});
        } else {
            this.background = background;
        }
    }

    public int getElementHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getElementHeight.()I", new Object[]{this})).intValue() : this.elementHeight;
    }

    public void setElementHeight(int elementHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setElementHeight.(I)V", new Object[]{this, new Integer(elementHeight)});
        } else {
            this.elementHeight = elementHeight;
        }
    }

    public int getxGap() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getxGap.()I", new Object[]{this})).intValue() : this.xGap;
    }

    public void setxGap(int xGap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setxGap.(I)V", new Object[]{this, new Integer(xGap)});
        } else {
            this.xGap = xGap;
        }
    }

    public int getLeftImageWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLeftImageWidth.()I", new Object[]{this})).intValue() : this.leftImageWidth;
    }

    public void setLeftImageWidth(int leftImageWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLeftImageWidth.(I)V", new Object[]{this, new Integer(leftImageWidth)});
        } else {
            this.leftImageWidth = leftImageWidth;
        }
    }

    public int getLeftImageHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLeftImageHeight.()I", new Object[]{this})).intValue() : this.leftImageHeight;
    }

    public void setLeftImageHeight(int leftImageHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLeftImageHeight.(I)V", new Object[]{this, new Integer(leftImageHeight)});
        } else {
            this.leftImageHeight = leftImageHeight;
        }
    }

    /**
     * Holds 0 until set; since there is no clamping, a negative or zero width is stored unchanged.
     */
    public int getMaxWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getMaxWidth.()I", new Object[]{this})).intValue() : this.maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxWidth.(I)V", new Object[]{this, new Integer(maxWidth)});
        } else {
            this.maxWidth = maxWidth;
        }
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        try {
            // A null or non-Tag argument fails this check and falls through to Object.equals,
            // which is identity and so returns false for null.
            if (obj instanceof Tag) {
                Tag tag = (Tag) obj;
                // The && chain stops at the first field that differs, so later fields are not
                // compared.
                if (compareField(this.actionUrl, tag.actionUrl) && compareField(this.leftImageUrl, tag.leftImageUrl) && compareField(this.id, tag.id) && compareField(this.displayName, tag.displayName) && compareField(this.rightImageUrl, tag.rightImageUrl)) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            // Any exception thrown while comparing is printed and the method then falls back to
            // identity comparison instead of propagating.
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Hashes the same five fields equals compares, in the same order, so equal tags always get
        // equal hash codes; Arrays.hashCode treats a null element as 0, so Tag() and Tag(null)
        // hash alike.
        return Arrays.hashCode(new Object[]{this.actionUrl, this.leftImageUrl, this.id, this.displayName, this.rightImageUrl});
    }

    /**
     * Null-safe equality: both null counts as a match, exactly one null as a mismatch, otherwise
     * the first object's equals decides.
     */
    private boolean compareField(Object first, Object second) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("compareField.(Ljava/lang/Object;Ljava/lang/Object;)Z", new Object[]{this, first, second})).booleanValue();
        } else if (first == null && second == null) {
            return true;
        } else {
            if (first == null || second == null) {
                return false;
            }
            return first.equals(second);
        }
    }
}
