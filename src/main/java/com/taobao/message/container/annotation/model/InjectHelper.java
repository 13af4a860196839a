package com.taobao.message.container.annotation.model;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.x;

public class InjectHelper {

    public static transient volatile IpChange $ipChange;

    /**
     * Loads the class named after the target plus "$$Binder" through the target's class loader. A
     * missing or uninstantiable binder is silently ignored.
     */
    public static void inject(Object target, String data) {
        try {
            ((TargetBinder) target.getClass().getClassLoader().loadClass(target.getClass().getName() + "$$Binder").newInstance()).bind(target, data);
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e2) {
        } catch (IllegalAccessException e3) {
        }
    }

    /**
     * The same lookup, but those three failures are returned through x.error instead of being
     * dropped.
     */
    public static x<InjectResult> inject(Object target, Object data) {
        try {
            return ((TargetBinder) target.getClass().getClassLoader().loadClass(target.getClass().getName() + "$$Binder").newInstance()).bind(target, data);
        } catch (ClassNotFoundException e) {
            return x.error(e);
        } catch (InstantiationException e2) {
            return x.error(e2);
        } catch (IllegalAccessException e3) {
            return x.error(e3);
        }
    }
}
