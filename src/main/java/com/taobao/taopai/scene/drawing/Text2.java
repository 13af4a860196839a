/*
 * Text shape holding content, font family, size, style, alignment and a line limit, and
 * dispatching itself to a ShapeVisitor like the other shapes.
 */
package com.taobao.taopai.scene.drawing;

import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class Text2 extends Shape2 {
    public static transient volatile IpChange $ipChange;
    @NonNull
    public Paint.Align align;
    @NonNull
    public String content;
    public String fontFamily;
    public float fontSize;
    public int maxLines;
    public FontStyle style;
    public static final String TYPE = "text";

    /**
     * Sets centered alignment, normal style and maxLines 0, while content, fontFamily and fontSize
     * keep the Java defaults of null, null and 0 until assigned.
     */
    public Text2() {
        this.align = Paint.Align.CENTER;
        this.style = FontStyle.normal;
        this.maxLines = 0;
    }

    @Override
    public <R> R accept(ShapeVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        // When the static IpChange field is non-null, its result is cast to R and returned without
        // calling visit(Text2).
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/f;)Ljava/lang/Object;", new Object[]{this, visitor});
        }
        return visitor.visit(this);
    }
}
