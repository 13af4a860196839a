/*
 * Checks a shape tree before use and throws IllegalArgumentException at the first bad text element
 * or animation it visits. visitElements walks the top-level shapes, and containers recurse through
 * the base DrawingVisitor. Lines and rectangles pass through unchecked, and circles are accepted
 * as they are.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Animation2;
import com.taobao.taopai.scene.drawing.Circle2;
import com.taobao.taopai.scene.drawing.InterpolatedAnimation;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.Text2;

public class DrawingValidator extends DrawingVisitor<Object, Object> {

    /**
     * When set, each method forwards its arguments to ipc$dispatch and skips its own checks.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object visit(Text2 textElement) {
        return checkText(textElement);
    }

    @Override
    public Object visit(Circle2 circle) {
        return visitCircle(circle);
    }

    @Override
    public Object visit(InterpolatedAnimation target) {
        return checkAnimation(target);
    }

    public void visitElements(Shape2[] elements)
            throws IllegalArgumentException {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.([Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, elements});
            return;
        }

        // Stops at the first failure, so shapes after it are not checked.
        for (Shape2 e : elements) {
            e.accept(this);
        }
    }

    public Void checkText(Text2 textElement) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/i;)Ljava/lang/Void;", new Object[]{this, textElement});
        }
        if (null == textElement.content) {
            throw new IllegalArgumentException("TextElement: missing text");
        }
        // Zero and negative font sizes are both rejected.
        if (0 >= textElement.fontSize) {
            throw new IllegalArgumentException("TextElement: fontSize <= 0");
        }
        return null;
    }

    public Void visitCircle(Circle2 circle) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/c;)Ljava/lang/Void;", new Object[]{this, circle});
        }
        // Circles have no checks, and this returns without visiting anything further.
        return null;
    }

    private void checkAnimationKeys(Animation2 target) throws IllegalArgumentException {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/a;)V", new Object[]{this, target});
            return;
        }

        // The name is the property the animator sets, so it must be present.
        if (null == target.name) {
            throw new IllegalArgumentException("animation key is null");
        }
        // createHolder pairs each key time with the value at the same index, so the two arrays
        // must have equal length.
        if (target.keyTimes.length != target.keyValues.length) {
            throw new IllegalArgumentException("key info length mismatch");
        }
    }

    public Void checkAnimation(InterpolatedAnimation target) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/InterpolatedAnimation;)Ljava/lang/Void;", new Object[]{this, target});
        }
        checkAnimationKeys(target);
        return null;
    }
}
