/*
 * Fetches the event handler named this.name from the binder and calls it. Every child is evaluated
 * in order to build the argument list. Depending on whether itemBase is in prepare-bind mode, the
 * event is either handled at once or prepared. On the local path the method returns null. Failures
 * are reported to the dinamicx monitor, not thrown.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class EventDispatchHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Overwritten on every evaluation with the latest lookup, including null when the name is not
     * found.
     */
    public com.taobao.android.dinamicx.x eventHandler;

    @Override
    public Object evaluate(@Nullable ItemBase itemBase, com.taobao.android.dinamicx.p pVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ltb/bnh;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, itemBase, pVar});
        }
        try {
            // A null binder, or a null pVar.c(), skips all work and returns null with no report.
            if (!(pVar == null || pVar.c() == null)) {
                this.eventHandler = pVar.a(this.name);
                com.taobao.android.dinamicx.x dinamicEventHandler = this.eventHandler;
                if (dinamicEventHandler == null) {
                    // When no handler is found, error code 100003 is recorded under "ASTNode" and
                    // evaluation goes on.
                    com.taobao.android.dinamicx.e eVar = new com.taobao.android.dinamicx.e(pVar.u());
                    eVar.c.add(new com.taobao.android.dinamicx.e.a("ASTNode", "ASTNode_EventHandler", 100003));
                    com.taobao.android.dinamicx.monitor.a.a(eVar);
                } else {
                    // Null children give an empty argument array. Argument i is child i's result.
                    int size = this.children != null ? this.children.size() : 0;
                    Object[] objArr = new Object[size];
                    for (int i = 0; i < size; i++) {
                        objArr[i] = this.children.get(i).evaluate(itemBase, pVar);
                    }
                    // A null itemBase counts as not preparing, so the event is handled at once.
                    if (itemBase == null || !itemBase.isPrepareBind()) {
                        dinamicEventHandler.handleEvent(itemBase, objArr, pVar.c().s());
                    } else {
                        dinamicEventHandler.prepareBindEventWithArgs(objArr, pVar.c().s());
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Any exception, including one thrown by a child's evaluate, is printed only when
            // dinamicx.v.d() returns true. It is always reported as code 100004.
            if (com.taobao.android.dinamicx.v.d()) {
                e.printStackTrace();
            }
            com.taobao.android.dinamicx.e eVar2 = new com.taobao.android.dinamicx.e(pVar.u());
            eVar2.c.add(new com.taobao.android.dinamicx.e.a("ASTNode", "ASTNode_EventHandler", 100004));
            com.taobao.android.dinamicx.monitor.a.a(eVar2);
            return null;
        }
    }
}
