/*
 * Text element stored in JSON under the type name "text". It adds content, font and alignment to
 * the inherited fill and stroke. String inputs such as weight and alignment are parsed by
 * StyleParser into the target's typed values. Text content, like colors, may arrive as a named
 * value that is kept for the property visitor.
 */
package com.taobao.tixel.content.drawing;

import android.graphics.Paint;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.StyleParser;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

import java.util.Locale;

import app.media.NamedObject;
import app.media.NamedValue;

@JSONType(
        typeName = TextElement.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class TextElement extends ShapeElement<DefaultText2D> {
    public static final String TYPE = "text";

    public TextElement() {
        this(new DefaultText2D());
    }

    public TextElement(DefaultText2D target) {
        super(target);
    }

    public String getValue() {
        return target.getTextContent();
    }

    private NamedValue textContentVariable;

    /**
     * A null value leaves the text unchanged. Otherwise the content goes to the target at once,
     * and the named wrapper is kept for acceptVariableVisitor.
     */
    public void setValue(@Nullable NamedValue<String> value) {
        if (null != value)
            target.setObjectProperty(5, value.getValue());
        this.textContentVariable = NamedObject.requireNamed(value);
    }

    public float getFontSize() {
        return target.getFontSize();
    }

    public void setFontSize(float fontSize) {
        target.setFloatProperty(24, fontSize);
    }

    public int getFontWeight() {
        return target.getFontWeight();
    }

    /**
     * The setter takes a string, but the getter returns the parsed int, so the JSON output holds a
     * number.
     */
    public void setFontWeight(String fontWeight) {
        int value = StyleParser.parseFontWeight(fontWeight);
        target.setIntegerProperty(22, value);
    }

    public String[] getFontFamily() {
        String[] fontFamily = target.getFontFamily();
        // A missing family list and an empty one both come back as null, so the getter never
        // returns an empty array.
        if (null == fontFamily) {
            return null;
        }

        if (fontFamily.length == 0) {
            return null;
        }

        return fontFamily;
    }

    public void setFontFamily(String[] fontFamily) {
        target.setFontFamily(fontFamily);
    }

    public void setEditable(boolean editable) {
        target.setEditable(editable);
    }

    public String getAlign() {
        // Lower-casing with Locale.ROOT keeps the result independent of the device locale; for
        // example, Paint.Align.CENTER gives "center".
        return target.getTextAlign().toString().toLowerCase(Locale.ROOT);
    }

    public void setAlign(String align) {
        Paint.Align align1 = StyleParser.parseTextAlign(align);
        target.setObjectProperty(23, align1);
    }

    @Override
    public void acceptVariableVisitor(PropertyVisitor visitor) {
        // The superclass runs first, so the fill and stroke variables are reported before the text
        // content.
        super.acceptVariableVisitor(visitor);
        if (null != textContentVariable) {
            visitor.setStringProperty(this, 5, textContentVariable);
        }
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        visitor.visitText(this);
    }
}
