/*
 * Mutable shape spec that fastjson fills from scene JSON and SceneConverter turns into a drawing
 * shape; type picks the shape class, and only the fields that class uses are read. It extends
 * Shape2 to inherit the common fields, parent and animations, and its getters cast those inherited
 * fields back to spec types.
 */
package app.core;

import android.graphics.Paint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.FontStyle;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.ShapeVisitor;

/**
 * Element(Shape) specification
 */
public final class ElementSpec extends Shape2 {
    public static transient volatile IpChange $ipChange;

    /**
     * One of circle, rect, line, text or container; any other value makes
     * SceneConverter.convertElement throw.
     */
    public String type;
    public float radius;
    public float x1;
    public float y1;
    public float x2;
    public float width;
    public float height;
    public String fontName;

    public FontStyle fontStyle = FontStyle.normal;
    public int lineLimit = 0;
    public float fontSize;
    public Paint.Align align = Paint.Align.CENTER;
    public String text;

    /**
     * Children of a container; null converts to an empty array.
     */
    public ElementSpec[] children;

    public ElementSpec getParent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ElementSpec) ipChange.ipc$dispatch("a.()Ltb/dyt;", new Object[]{this});
        }

        // Throws ClassCastException if parent holds a shape that is not an ElementSpec.
        return (ElementSpec) parent;
    }

    public AnimationSpec[] getAnimations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnimationSpec[]) ipChange.ipc$dispatch("b.()[Ltb/dys;", new Object[]{this});
        }

        // Throws ClassCastException unless the inherited array is really an AnimationSpec array.
        return (AnimationSpec[]) animations;
    }

    @Override
    public <R> R accept(ShapeVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/f;)Ljava/lang/Object;", new Object[]{this, visitor});
        }

        throw new UnsupportedOperationException();
    }
}
