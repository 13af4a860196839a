/*
 * Converts a tree of drawing elements into a tree of 2D drawing nodes, filling named color and
 * string properties from animation parameters, with per-index override values taking precedence.
 * Visiting an element creates a node, appends it to the container on top of the stack and makes it
 * current; property callbacks then write into that current node. A container is pushed onto the
 * stack so its children append to it, then popped. The mask of an element is built by a second
 * builder instance, so this builder's own stack stays intact.
 */
package com.taobao.tixel.content.drawing;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.dom.Element2;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.ElementNode;
import app.media.NamedColor;
import app.media.NamedValue;

public class Drawing2DBuilder implements DrawingVisitor, PropertyVisitor {
    private AbstractDrawing2D currentDrawing;
    /**
     * Open containers, innermost last; build seeds it with a root group so that top-level drawings
     * become its children.
     */
    private final ArrayList<AbstractDrawing2D> drawingStack = new ArrayList<>();

    private final AnimationParameter[] parameters;
    /**
     * Values matched to parameters by position; a null entry, or an array shorter than the
     * parameters, falls back to the parameter's default.
     */
    private final Object[] overrides;
    // Builder used for mask drawings; null on the mask builder itself
    private final Drawing2DBuilder maskVisitor;

    public Drawing2DBuilder(AnimationParameter[] parameters, final Object[] overrides) {
        this(parameters, overrides, false);
    }

    private Drawing2DBuilder(AnimationParameter[] parameters, final Object[] overrides, boolean mask) {
        this.parameters = parameters;
        this.overrides = overrides;
        // Only the top-level builder gets a mask builder, so the mask of a mask element is never
        // converted.
        this.maskVisitor = mask ? null : new Drawing2DBuilder(parameters, overrides, true);
    }

    public ElementNode build(NodeFactory builder, DrawingDocumentElement element) {
        if (null == element) return null;

        // Clearing first lets one builder be reused across several build calls.
        drawingStack.clear();
        DefaultDrawingGroup2D root = new DefaultDrawingGroup2D(element.target);
        drawingStack.add(root);

        Iterator<? extends DomNode> iterator = element.iterator();
        while (iterator.hasNext()) {
            DomNode node = iterator.next();
            // Nodes that are not drawing elements are skipped, along with their subtrees.
            if (node instanceof DrawingElement) {
                ((DrawingElement) node).acceptElementVisitor(this);
            }
        }
        return root;
    }

    private AbstractDrawing2D convertElement(DrawingElement<?> element) {
        // Starting from an empty stack gives the converted element no parent. A leaf, or a
        // container after its push and pop, is left in currentDrawing, which is then returned.
        drawingStack.clear();

        element.acceptElementVisitor(this);

        if (drawingStack.isEmpty()) {
            return currentDrawing;
        } else {
            return drawingStack.get(0);
        }
    }

    private void attachDrawing(AbstractDrawing2D drawing, DrawingElement<?> element) {
        if (!drawingStack.isEmpty()) {
            // It has a container
            ElementNode parent = (ElementNode) drawingStack.get(drawingStack.size() - 1);
            parent.appendChild(drawing);
        }

        // Must be set before acceptVariableVisitor, because the property callbacks write into
        // currentDrawing.
        currentDrawing = drawing;

        element.acceptVariableVisitor(this);

        if (maskVisitor != null) {
            DrawingElement<? extends ElementNode> mask = element.getMask();
            if (mask != null) {
                // A separate builder is needed because convertElement clears its stack, which
                // would drop this builder's open containers.
                AbstractDrawing2D maskNode = maskVisitor.convertElement(mask);
                // The converted mask node is stored on the drawing under property 19.
                drawing.setObjectProperty(19, maskNode);
            }
        }
    }

    /**
     * Called just after a container is attached, so that container becomes the parent of the
     * children visited next.
     */
    private void nextNode() {
        drawingStack.add(currentDrawing);
        currentDrawing = null;
    }

    private void popDrawing() {
        currentDrawing = drawingStack.remove(drawingStack.size() - 1);
    }

    @Override
    public void visitCircle(CircleElement element) {
        DefaultCircle2D circle = new DefaultCircle2D(element.target);
        attachDrawing(circle, element);
    }

    @Override
    public void visitDocument(DrawingDocumentElement element) {
        visitChildren(element);
    }

    @Override
    public void visitLine(LineElement element) {
        DefaultLine2D line = new DefaultLine2D(element.target);
        attachDrawing(line, element);
    }

    @Override
    public void visitRectangle(RectangleElement element) {
        DefaultRectangle2D rect = new DefaultRectangle2D(element.target);
        attachDrawing(rect, element);
    }

    @Override
    public void visitText(TextElement element) {
        DefaultText2D text = new DefaultText2D(element.target);
        attachDrawing(text, element);
    }

    @Override
    public void visitContainer(ContainerElement element) {
        DefaultDrawingGroup2D group = new DefaultDrawingGroup2D(element.target);
        attachDrawing(group, element);
        // The order matters: attaching first puts the group in its parent, pushing makes children
        // join the group, and popping makes the group current again.
        nextNode();
        visitChildren(element);
        popDrawing();
    }

    private void visitChildren(DomNode node) {
        Iterator<? extends DomNode> iterator = node.getChildNodes().iterator();
        while (iterator.hasNext()) {
            DomNode child = iterator.next();
            if (child instanceof DrawingElement) {
                ((DrawingElement) child).acceptElementVisitor(this);
            }
        }
    }

    @Override
    public void setColorProperty(Element2 element, int propertyId, NamedColor color) {
        // Applied only when the resolved value is an Integer; a name with no matching parameter,
        // or a value of another type, leaves the property unset.
        Object object = findParameterValue(color.getName());
        if (object instanceof Integer) {
            int value = (Integer) object;
            DefaultSolidColor solidColor = new DefaultSolidColor(value);
            currentDrawing.setObjectProperty(propertyId, solidColor);
        }
    }

    @Override
    public void setStringProperty(Element2 element, int propertyId, NamedValue<String> value) {
        Object object = findParameterValue(value.getName());
        // As with colors, a value of any other type is ignored.
        if (object instanceof String) {
            currentDrawing.setObjectProperty(propertyId, object);
        }
    }

    private Object findParameterValue(String name) {
        // The first parameter with a matching name wins. Example: with parameters [size, tint] and
        // the name "tint", index 1 is found, so overrides[1] is checked before tint's default
        // value.
        for (int i = 0; i < parameters.length; ++i) {
            AnimationParameter parameter = parameters[i];
            if (parameter.name.equals(name)) {
                return resolveValue(i, parameter.defaultValue);
            }
        }
        return null;
    }

    private Object resolveValue(int index, Object defaultValue) {
        // Example: overrides [null, 5] returns 5 for index 1, but returns the default for index 0
        // (a null entry) and for index 2 (out of range).
        if (null != overrides && overrides.length > index) {
            Object value = overrides[index];
            if (null != value) {
                return value;
            }
        }

        return defaultValue;
    }
}
