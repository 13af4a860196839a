/*
 * Branch node that evaluates each child in order against the same item and binder and collects the
 * results as strings into a new list.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class ListNode extends BaseEventHandler {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    public ListNode() {
        // Marks the node as type 4 with the type name "branch"; both fields come from
        // BaseEventHandler.
        this.type = 4;
        this.typeName = "branch";
    }

    @Override
    public Object evaluate(@Nullable ItemBase itemBase, com.taobao.android.dinamicx.p dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ltb/bnh;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, itemBase, dXNodeDataBinder});
        }
        if (this.children != null) {
            // The size is read once, so children added during the loop are skipped.
            int size = this.children.size();
            ArrayList arrayList = new ArrayList();
            // Collects the string form of every non-null child result.
            for (int i = 0; i < size; i++) {
                Object evaluate = this.children.get(i).evaluate(itemBase, dXNodeDataBinder);
                if (evaluate != null) {
                    // Example: children yielding 1, null and "x" give ["1", "x"]; nulls are
                    // dropped, so positions in the list need not match the children's positions.
                    arrayList.add(evaluate.toString());
                }
            }
            return arrayList;
        }
        // With no children list the result is null, while an empty children list gives an empty
        // ArrayList.
        return null;
    }
}
