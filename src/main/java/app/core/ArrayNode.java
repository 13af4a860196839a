/*
 * Evaluates a list of child expression nodes against a data object. With type 7 it collects each
 * child's value, in order, into a JSONArray. With any other type it yields only the first child's
 * value. toString prints the children in brackets or braces to match.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class ArrayNode extends ExpressionNode {
    /**
     * May be null or hold null entries; evaluate treats a null list like an empty one and a null
     * entry as a null value.
     */
    private List<ExpressionNode> elements;

    public ArrayNode(List<ExpressionNode> elements, int type) {
        // No token text is passed, so this node's behaviour is chosen by its type alone.
        super("", type);
        this.elements = elements;
    }

    @Override
    public Object evaluate(Object data) {
        // type 7 builds an array literal; otherwise the first element is evaluated
        if (getType() == 7) {
            if (this.elements == null || this.elements.size() == 0) {
                // An empty or missing element list still yields a new empty array, never null, so
                // callers of a type-7 node always get an array.
                return new JSONArray(4);
            }
            JSONArray array = new JSONArray(this.elements.size());
            // Positions are kept: a null child becomes a null slot, so [a, null, b] evaluates to a
            // three-element array.
            for (int i = 0; i < this.elements.size(); i++) {
                ExpressionNode expressionNode = this.elements.get(i);
                if (expressionNode == null) {
                    array.add(null);
                } else {
                    array.add(expressionNode.evaluate(data));
                }
            }
            return array;
        } else if (this.elements == null || this.elements.size() == 0) {
            return null;
        } else {
            // Only the first child is evaluated; for elements [x, y] the result is x's value and y
            // is ignored.
            ExpressionNode first = this.elements.get(0);
            return first == null ? null : first.evaluate(data);
        }
    }

    @Override
    public String toString() {
        if (getType() == 7) {
            // Prints the list's own form, such as [a, b], or the text null when elements is null.
            return "" + this.elements;
        } else if (this.elements != null && this.elements.size() == 1) {
            String valueOf = String.valueOf(this.elements.get(0));
            return "{" + valueOf + "}";
        } else {
            return "{" + this.elements + "}";
        }
    }
}
