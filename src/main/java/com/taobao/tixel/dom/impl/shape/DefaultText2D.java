/*
 * Holds the content and styling of a text shape: the string, font weight (400 by default), size,
 * family list, style, alignment (centered by default), case transform and an editable flag. Values
 * arrive in two ways. Fastjson fills them through the annotated setters when it reads the "text"
 * type. Callers set them by numeric id through setObjectProperty, setIntegerProperty and
 * setFloatProperty, each of which handles its own ids and passes the rest to AbstractShape. No id
 * in this class reaches fontStyle, editable or textTransform.
 */
package com.taobao.tixel.dom.impl.shape;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.text.FontStyle;
import com.taobao.tixel.dom.text.FontWeight;
import com.taobao.tixel.dom.text.TextTransform;

import app.media.FillNode;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultText2D.TYPE)
public class DefaultText2D
    extends AbstractShape
    implements FillNode
{
    public static final String TYPE = "text";

    private String textContent;
    private @FontWeight
    int fontWeight = 400;
    private float fontSize;
    /**
     * This shared empty array takes the place of null, so fontFamily is never null. Every
     * assignment uses this default, a source object's already non-null array, or a null check.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private String[] fontFamily = EMPTY_STRING_ARRAY;
    private FontStyle fontStyle = FontStyle.normal;
    private boolean editable = false;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private TextTransform textTransform = TextTransform.NONE;

    public DefaultText2D() {
        super(2);
    }

    /**
     * Copies the fields one by one. fontFamily is assigned by reference, so the source and the
     * copy share one array, and a change to an element shows in both.
     */
    public DefaultText2D(DefaultText2D src) {
        super(src);
        this.textContent = src.textContent;
        this.fontWeight = src.fontWeight;
        this.fontSize = src.fontSize;
        this.fontFamily = src.fontFamily;
        this.fontStyle = src.fontStyle;
        this.editable = src.editable;
        this.textAlign = src.textAlign;
        this.textTransform = src.textTransform;
    }

    public final String getTextContent() {
        return textContent;
    }

    public final @FontWeight
    int getFontWeight() {
        return fontWeight;
    }

    public float getFontSize() {
        return fontSize;
    }

    public final String[] getFontFamily() {
        return fontFamily;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public boolean editable() {
        return editable;
    }

    public final @NonNull
    Paint.Align getTextAlign() {
        return textAlign;
    }

    @NonNull
    public TextTransform getTextTransform() {
        return textTransform;
    }

    /**
     * Ids 5, 23 and 26 cast the value to String, Paint.Align and String[]; a value of another type
     * throws ClassCastException. Id 26 turns null into the empty array. Other ids fall through to
     * AbstractShape, whose result becomes the return value.
     */
    @Override
    public boolean setObjectProperty(int propertyId, @Nullable Object value) {
        boolean success = true;
        switch (propertyId) {
        case 5:
            this.textContent = (String) value;
            break;
        case 23:
            this.textAlign = (Paint.Align) value;
            break;
        case 26:
            this.fontFamily = value != null ? (String[]) value : EMPTY_STRING_ARRAY;
            break;
        default:
            success = super.setObjectProperty(propertyId, value);
            break;
        }

        return success;
    }

    /**
     * Only id 22 is handled here; it stores fontWeight with no range check. Other ids, and their
     * success flag, come from AbstractShape.
     */
    @Override
    public boolean setIntegerProperty(int propertyId, int value) {
        boolean success = true;
        switch (propertyId) {
        case 22:
            this.fontWeight = value;
            break;
        default:
            success = super.setIntegerProperty(propertyId, value);
            break;
        }

        return success;
    }

    /**
     * Id 24 sets fontSize. Any other id is passed to the superclass and its result is returned.
     */
    @Override
    public boolean setFloatProperty(int propertyId, float value) {
        boolean success = true;
        switch (propertyId) {
        case 24:
            this.fontSize = value;
            break;
        default:
            success = super.setFloatProperty(propertyId, value);
            break;
        }
        return success;
    }

    public final void setTextContent(String text) {
        this.textContent = text;
    }

    @JSONField(name = "fontWeight")
    public final void setFontWeight(@FontWeight int fontWeight) {
        this.fontWeight = fontWeight;
    }

    @JSONField(name = "fontSize")
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Null input becomes the empty array, so getFontFamily stays non-null for JSON input as well.
     */
    @JSONField(name = "fontFamily")
    public void setFontFamily(@Nullable String[] fontFamily) {
        this.fontFamily = fontFamily == null?
                EMPTY_STRING_ARRAY : fontFamily;
    }

    @JSONField(name = "fontStyle")
    public void setFontStyle(@NonNull FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    @JSONField(name = "editable")
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @JSONField(name = "textAlign")
    public final void setTextAlign(@NonNull Paint.Align align) {
        this.textAlign = align;
    }

    @JSONField(name = "textTransform")
    public void setTextTransform(@NonNull TextTransform textTransform) {
        this.textTransform = textTransform;
    }

}
