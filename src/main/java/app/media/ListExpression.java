/*
 * Evaluates a node that holds a list of child expressions. For type 7 it builds a JSONArray from
 * the values of all children. Otherwise it acts as a wrapper whose value is that of its first
 * child. The type is read through getType from Expression2.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ListExpression extends Expression2 {

    public static transient volatile IpChange $ipChange;
    private List<Expression2> children;

    public ListExpression(List<Expression2> list, int i) {
        // Passes an empty operator string to Expression2, so this node is defined by its children
        // and its type alone.
        super("", i);
        this.children = list;
    }

    @Override
    public Object evaluate(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        } else if (getType() == 7) {
            // array literal: evaluate every element
            if (this.children == null || this.children.size() == 0) {
                // For array literals, a null or empty child list still yields a new empty
                // JSONArray, never null.
                return new JSONArray(4);
            }
            JSONArray jSONArray = new JSONArray(this.children.size());
            for (int i = 0; i < this.children.size(); i++) {
                Expression2 expression2 = this.children.get(i);
                if (expression2 == null) {
                    // Null children become null entries so that each element keeps its child's
                    // index; children [a, null, b] give an array of three with null in the middle.
                    jSONArray.add(null);
                } else {
                    jSONArray.add(expression2.evaluate(obj));
                }
            }
            return jSONArray;
        } else if (this.children == null || this.children.size() == 0) {
            // For non-array nodes, a null or empty child list evaluates to null.
            return null;
        } else {
            // Only the first child is evaluated; any further children are ignored. A null first
            // child gives null.
            Expression2 first = this.children.get(0);
            return first == null ? null : first.evaluate(obj);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else if (getType() == 7) {
            // Array literals print the child list as it is, without braces.
            return this.children + "";
        } else if (this.children == null || this.children.size() != 1) {
            // Zero or several children print the whole list in braces, and a null list prints
            // "{null}". Exactly one child prints only that child, as in "{x}".
            return "{" + this.children + "}";
        } else {
            return "{" + this.children.get(0) + "}";
        }
    }

    // hot patch entry for super calls; this class has none to dispatch
    public static Object ipc$super(ListExpression expression, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws, reporting the method name and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "tb/gcn"));
    }
}
