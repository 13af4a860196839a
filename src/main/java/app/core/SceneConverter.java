/*
 * Builds drawing-shape trees from scene JSON: fastjson reads an array of ElementSpec, and
 * convertElement picks a shape class by type, copies the common fields and then the type-specific
 * ones. Containers convert their children recursively, each element's parent is converted in turn,
 * and animations are mapped by easing to InterpolatedAnimation. Unknown type or easing strings
 * throw IllegalArgumentException, so one bad element fails the whole call.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Animation2;
import com.taobao.taopai.scene.drawing.Circle2;
import com.taobao.taopai.scene.drawing.Container2;
import com.taobao.taopai.scene.drawing.InterpolatedAnimation;
import com.taobao.taopai.scene.drawing.Line;
import com.taobao.taopai.scene.drawing.Rect2;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.Text2;

/**
 * convert Json specification(fastjson) to object
 */

public class SceneConverter {
    /**
     * When set, each method hands its call to ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public Shape2[] parseElements(String json) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Shape2[])ipChange.ipc$dispatch("a.(Ljava/lang/String;)[Lcom/taobao/taopai/scene/drawing/e;", new Object[]{this, json});
        }

        // convertElements needs the parsed array to be non-null.
        return convertElements(JSON.parseObject(json, ElementSpec[].class));
    }

    public Shape2[] convertElements(ElementSpec[] elements) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Shape2[])ipChange.ipc$dispatch("a.([Ltb/dyt;)[Lcom/taobao/taopai/scene/drawing/e;", new Object[]{this, elements});
        }

        // Unlike convertElementsOrEmpty, a null array throws NullPointerException here.
        Shape2[] result = new Shape2[elements.length];
        for (int i = 0; i < elements.length; i++) {
            result[i] = convertElement(elements[i]);
        }
        return result;
    }

    public Shape2 convertElement(ElementSpec element) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Shape2)ipChange.ipc$dispatch("a.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/e;", new Object[]{this, element});
        }

        Shape2 shape;

        // Switching on a null type throws NullPointerException before any case is tested.
        switch (element.type) {
            case "circle":
                shape = convertCircle(element);
                break;
            case "rect":
                shape = convertRect(element);
                break;
            case "line":
                shape = convertLine(element);
                break;
            case "text":
                shape = convertText(element);
                break;
            case "container":
                shape = convertContainer(element);
                break;
            default:
                throw new IllegalArgumentException("unsupported element type: " + element.type);
        }
        return shape;
    }

    public Shape2[] convertElementsOrEmpty(ElementSpec[] elements) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Shape2[])ipChange.ipc$dispatch("b.([Ltb/dyt;)[Lcom/taobao/taopai/scene/drawing/e;", new Object[]{this, elements});
        }

        // Null children become an empty array, so containers never hold a null child list.
        if (null == elements) {
            return new Shape2[0];
        }

        Shape2[] result = new Shape2[elements.length];
        for (int i = 0; i < elements.length; i++) {
            result[i] = convertElement(elements[i]);
        }
        return result;
    }

    private void copyElementFields(ElementSpec spec, Shape2 result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dyt;Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, spec, result});
            return;
        }

        result.id = spec.id;
        result.x = spec.x;
        result.y = spec.y;
        result.opacity = spec.opacity;
        result.fillColor = spec.fillColor;
        result.strokeColor = spec.strokeColor;
        result.strokeWidth = spec.strokeWidth;
        AnimationSpec[] animations = spec.getAnimations();
        // Animations are set only when the spec has some; otherwise the new shape keeps its
        // default.
        if (animations != null) {
            result.animations = convertAnimations(animations);
        }
        ElementSpec parent = spec.getParent();
        if (parent != null) {
            // The parent spec is converted into a new, separate shape, together with its own
            // parent chain, rather than pointing at any container built elsewhere.
            result.parent = convertElement(parent);
        }
    }

    public Container2 convertContainer(ElementSpec spec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Container2)ipChange.ipc$dispatch("b.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/d;", new Object[]{this, spec});
        }

        Container2 result = new Container2();
        copyElementFields(spec, result);
        result.children = convertElementsOrEmpty(spec.children);
        return result;
    }

    public Text2 convertText(ElementSpec spec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Text2)ipChange.ipc$dispatch("c.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/i;", new Object[]{this, spec});
        }

        Text2 result = new Text2();
        copyElementFields(spec, result);
        // Unset text settings keep ElementSpec's defaults: normal style, line limit 0 and center
        // alignment.
        result.fontFamily = spec.fontName;
        result.style = spec.fontStyle;
        result.maxLines = spec.lineLimit;
        result.fontSize = spec.fontSize;
        result.align = spec.align;
        result.content = spec.text;
        return result;
    }

    public Circle2 convertCircle(ElementSpec spec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Circle2)ipChange.ipc$dispatch("d.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/c;", new Object[]{this, spec});
        }

        Circle2 result = new Circle2();
        copyElementFields(spec, result);
        result.radius = spec.radius;
        return result;
    }

    public Line convertLine(ElementSpec spec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Line)ipChange.ipc$dispatch("e.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/g;", new Object[]{this, spec});
        }

        Line result = new Line();
        copyElementFields(spec, result);
        result.endY = spec.x2;
        result.thickness = spec.x1;
        result.endX = spec.y1;
        return result;
    }

    public Rect2 convertRect(ElementSpec spec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect2)ipChange.ipc$dispatch("f.(Ltb/dyt;)Lcom/taobao/taopai/scene/drawing/h;", new Object[]{this, spec});
        }

        Rect2 result = new Rect2();
        copyElementFields(spec, result);
        result.width = spec.width;
        result.height = spec.height;
        return result;
    }

    public Animation2[] convertAnimations(AnimationSpec[] animations) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Animation2[])ipChange.ipc$dispatch("a.([Ltb/dys;)[Lcom/taobao/taopai/scene/drawing/a;", new Object[]{this, animations});
        }

        // Callers pass non-null arrays; copyElementFields checks before calling.
        Animation2[] result = new Animation2[animations.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = convertAnimation(animations[i]);
        }
        return result;
    }

    public Animation2 convertAnimation(AnimationSpec spec) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Animation2)ipChange.ipc$dispatch("a.(Ltb/dys;)Lcom/taobao/taopai/scene/drawing/a;", new Object[]{this, spec});
        }

        // Both supported easings build the same InterpolatedAnimation, and the easing string is
        // not carried over; a null easing throws NullPointerException in the switch.
        switch (spec.easing) {
            case "linear":
            case "quart_easeinout":
                return convertInterpolatedAnimation(spec);
            default:
                throw new IllegalArgumentException("unsupported animation type: " + spec.easing);
        }

    }

    /**
     * One shared zero-length array, so converted animations never hold null key arrays; being
     * empty, it cannot be changed through any holder.
     */
    private static final float[] emptyFloats = new float[0];

    private void copyAnimationFields(AnimationSpec spec, Animation2 result) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dys;Lcom/taobao/taopai/scene/drawing/a;)V", new Object[]{this, spec, result});
            return;
        }

        result.name = spec.name;
        result.keyTimes = spec.keyTimes != null ? spec.keyTimes : emptyFloats;
        result.keyValues = spec.keyValues != null ? spec.keyValues : emptyFloats;
    }

    public InterpolatedAnimation convertInterpolatedAnimation(AnimationSpec spec) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InterpolatedAnimation)ipChange.ipc$dispatch("b.(Ltb/dys;)Lcom/taobao/taopai/scene/drawing/InterpolatedAnimation;", new Object[]{this, spec});
        }

        InterpolatedAnimation result = new InterpolatedAnimation();
        copyAnimationFields(spec, result);
        return result;
    }
}
