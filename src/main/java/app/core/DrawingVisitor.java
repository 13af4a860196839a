/*
 * Base visitor for shapes and animations that does nothing by default. Every visit returns null,
 * except the container visit, which first passes this visitor to each child. Subclasses override
 * only the cases they need. Because children accept this same visitor, those overrides apply at
 * every depth of the tree. ER is the shape result type and AR is the animation result type.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.AnimationVisitor;
import com.taobao.taopai.scene.drawing.Circle2;
import com.taobao.taopai.scene.drawing.Container2;
import com.taobao.taopai.scene.drawing.InterpolatedAnimation;
import com.taobao.taopai.scene.drawing.Line;
import com.taobao.taopai.scene.drawing.Rect2;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.ShapeVisitor;
import com.taobao.taopai.scene.drawing.Text2;

public class DrawingVisitor<ER, AR> implements AnimationVisitor<AR>, ShapeVisitor<ER> {

    /**
     * When set, each visit forwards its arguments to ipc$dispatch and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public ER visit(Container2 target) {
        if (null != $ipChange) {
            return (ER) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/d;)Ljava/lang/Object;", new Object[]{this, target});
        }
        // Children accept this visitor rather than a new one, so subclass state and overrides
        // carry down the tree; a null children array throws here.
        for (Shape2 child : target.children) {
            child.accept(this);
        }
        return null;
    }

    @Override
    public ER visit(Line line) {
        if (null != $ipChange) {
            return (ER) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/g;)Ljava/lang/Object;", new Object[]{this, line});
        }
        return null;
    }

    @Override
    public ER visit(Rect2 element) {
        if (null != $ipChange) {
            return (ER) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/h;)Ljava/lang/Object;", new Object[]{this, element});
        }
        return null;
    }

    @Override
    public ER visit(Text2 element) {
        if (null != $ipChange) {
            return (ER) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/i;)Ljava/lang/Object;", new Object[]{this, element});
        }
        return null;
    }

    @Override
    public ER visit(Circle2 element) {
        if (null != $ipChange) {
            return (ER) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/c;)Ljava/lang/Object;", new Object[]{this, element});
        }
        return null;
    }

    @Override
    public AR visit(InterpolatedAnimation target) {
        if (null != $ipChange) {
            return (AR) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/InterpolatedAnimation;)Ljava/lang/Object;", new Object[]{this, target});
        }
        // By default no result is produced; AnimatorBuilder overrides this to return an animator.
        return null;
    }
}
