/*
 * Evaluates to the first non-null result among its children, and sets type 5 with the name
 * "branch" on every instance.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class BranchHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;

    {
        this.type = 5;
        this.typeName = "branch";
    }

    @Override
    public Object evaluate(@Nullable ItemBase itemBase, com.taobao.android.dinamicx.p binder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ltb/bnh;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, itemBase, binder});
        }
        int size = this.children.size();
        // With zero or one child the result is null and nothing is evaluated, so a single child is
        // never run.
        if (size <= 1) {
            return null;
        }
        // The first child yielding a non-null value wins.
        for (int i = 0; i < size; i++) {
            Object result = this.children.get(i).evaluate(itemBase, binder);
            if (result != null) {
                return result;
            }
        }
        // Also reached when every child returned null.
        return null;
    }
}
