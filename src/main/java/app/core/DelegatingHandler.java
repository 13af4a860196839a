/*
 * Evaluates exactly as BaseEventHandler does, adding only the $ipChange check. It also has a
 * static hook through which outside code can reach the superclass evaluate for a given instance.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DelegatingHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evaluate(@Nullable ItemBase itemBase, com.taobao.android.dinamicx.p binder) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("a.(Ltb/bnh;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, itemBase, binder}) : super.evaluate(itemBase, binder);
    }

    // Lets the patch runtime reach the superclass implementation.
    public static Object ipc$super(DelegatingHandler handler, String str, Object... args) throws InstantReloadException {
        // Chooses the target by str's hash code. Only one hash is handled; any other string throws
        // InstantReloadException, whose message gives str and its hash.
        switch (str.hashCode()) {
            case 737116554:
                return handler.super$evaluate((ItemBase) args[0], (com.taobao.android.dinamicx.p) args[1]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "tb/bmh"));
        }
    }

    /**
     * A private instance bridge is needed here, because a static method cannot call super.evaluate
     * on another object.
     */
    private Object super$evaluate(ItemBase itemBase, com.taobao.android.dinamicx.p binder) {
        return super.evaluate(itemBase, binder);
    }
}
