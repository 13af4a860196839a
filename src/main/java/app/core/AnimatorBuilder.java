/*
 * Collects Android property animators for a tree of drawing shapes. buildPlan clears the shared
 * animators list, then has each top-level shape accept this visitor. Every shape visit goes
 * through addElementAnimators, which turns each of the shape's animations into a ValueAnimator via
 * buildAnimator and createHolder, points it at the shape, and appends it. A container visit then
 * falls through to the base visitor, which repeats this for each child. The collected animators
 * and the original shapes are returned together as a DrawingPlan. The list is per-instance state,
 * so one builder should not run two buildPlan calls at once.
 */
package app.core;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Animation2;
import com.taobao.taopai.scene.drawing.Circle2;
import com.taobao.taopai.scene.drawing.Container2;
import com.taobao.taopai.scene.drawing.InterpolatedAnimation;
import com.taobao.taopai.scene.drawing.Line;
import com.taobao.taopai.scene.drawing.Rect2;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.Text2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AnimatorBuilder extends DrawingVisitor<Void, ValueAnimator> {

    /**
     * When this static hook is set, each method passes its arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Filled during one buildPlan pass and cleared at its start, so a builder can be reused for
     * successive plans.
     */
    private final ArrayList<ValueAnimator> animators;

    public AnimatorBuilder() {
        animators = new ArrayList<>();
    }

    @Override
    public ValueAnimator visit(InterpolatedAnimation target) {
        return buildAnimator(target);
    }

    @Override
    public Void visit(Circle2 circle) {
        return visitCircle(circle);
    }

    @Override
    public Void visit(Container2 element) {
        return visitGroup(element);
    }

    @Override
    public Void visit(Line line) {
        return visitLine(line);
    }

    @Override
    public Void visit(Rect2 element) {
        return visitRect(element);
    }

    @Override
    public Void visit(Text2 element) {
        return visitText(element);
    }

    public DrawingPlan buildPlan(
            Shape2[] elements)
            throws IllegalArgumentException {
        if (null != $ipChange) {
            return (DrawingPlan) $ipChange.ipc$dispatch("a.([Lcom/taobao/taopai/scene/drawing/e;)Ltb/dyy;", new Object[]{this, elements});
        }
        // Clearing first keeps animators from an earlier plan out of this one.
        animators.clear();

        for (Shape2 e : elements) {
            e.accept(this);
        }
        // Animators appear in visit order: top-level shapes in array order, with a container's own
        // animations before those of its children.
        ValueAnimator[] out = animators.toArray(new ValueAnimator[0]);

        return new DrawingPlan(elements, out);
    }

    private void addElementAnimators(Shape2 element) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, element});
            return;
        }

        // A shape with no animations list adds nothing. Each animator is given the shape as its
        // target here, because buildAnimator creates it without one.
        if (null != element.animations) {
            for (Animation2 target : element.animations) {
                ValueAnimator animator = target.accept(this);
                animator.setTarget(element);
                animators.add(animator);
            }
        }

        // When a parent is set, it is also visited with this builder, so its animations are
        // collected through the same path.
        if (null != element.parent) {
            element.parent.accept(this);
        }
    }

    /**
     * Group
     */
    public Void visitGroup(Container2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/d;)Ljava/lang/Void;", new Object[]{this, element});
        }
        addElementAnimators(element);
        // super.visit walks every child with this visitor, so nested shapes are collected after
        // the container's own animators.
        return super.visit(element);
    }

    /**
     * Line
     */
    public Void visitLine(Line line) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/g;)Ljava/lang/Void;", new Object[]{this, line});
        }
        addElementAnimators(line);
        return null;
    }

    /**
     * Rectangle
     */
    public Void visitRect(Rect2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/h;)Ljava/lang/Void;", new Object[]{this, element});
        }
        addElementAnimators(element);
        return null;
    }

    /**
     * Text
     */
    public Void visitText(Text2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/i;)Ljava/lang/Void;", new Object[]{this, element});
        }
        addElementAnimators(element);
        return null;
    }

    public Void visitCircle(Circle2 circle) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/c;)Ljava/lang/Void;", new Object[]{this, circle});
        }
        addElementAnimators(circle);
        return null;
    }

    /**
     * Animation
     */
    public ValueAnimator buildAnimator(InterpolatedAnimation target) {
        if (null != $ipChange) {
            return (ValueAnimator) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/InterpolatedAnimation;)Landroid/animation/ValueAnimator;", new Object[]{this, target});
        }
        PropertyValuesHolder holder = createHolder(target);
        ValueAnimator out = new ObjectAnimator();
        // The animator runs for one second with a linear interpolator, so key times act as
        // fractions of that second; for example, a key at 0.25 is reached after 250 ms.
        out.setDuration(TimeUnit.SECONDS.toMillis(1));
        out.setInterpolator(new LinearInterpolator());
        out.setValues(holder);
        return out;
    }

    public static PropertyValuesHolder createHolder(InterpolatedAnimation target) {
        if (null != $ipChange) {
            return (PropertyValuesHolder) $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/scene/drawing/InterpolatedAnimation;)Landroid/animation/PropertyValuesHolder;", new Object[]{target});
        }
        // Precondition: keyTimes is non-empty and keyValues has at least as many entries, since
        // both arrays are indexed by keyTimes positions. DrawingValidator rejects a length
        // mismatch.
        final float[] keyTimes = target.keyTimes;
        final float[] keyValues = target.keyValues;

        final Keyframe[] keys;
        {
            // If the last key time is not 1, an extra keyframe at 1 holds the last value. For
            // example, times {0, 0.5} with values {10, 20} give keyframes 0→10, 0.5→20, 1→20.
            final boolean needsEndKey = 1f != keyTimes[keyTimes.length - 1];
            keys = new Keyframe[keyTimes.length + (needsEndKey ? 1 : 0)];
            for (int i = 0; i < keyTimes.length; ++i) {
                keys[i] = Keyframe.ofFloat(keyTimes[i], keyValues[i]);
            }
            if (needsEndKey) {
                keys[keyTimes.length] = Keyframe.ofFloat(1f, keyValues[keyTimes.length - 1]);
            }
        }

        // The animation name is the property that the ObjectAnimator sets on its target.
        return PropertyValuesHolder.ofKeyframe(target.name, keys);
    }
}
