package com.taobao.message.container.annotation.model;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;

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
     * The same lookup, but those three failures are returned through Observable.error instead of being
     * dropped.
     */
    public static Observable<InjectResult> inject(Object target, Object data) {
        try {
            return ((TargetBinder) target.getClass().getClassLoader().loadClass(target.getClass().getName() + "$$Binder").newInstance()).bind(target, data);
        } catch (ClassNotFoundException e) {
            return Observable.error(e);
        } catch (InstantiationException e2) {
            return Observable.error(e2);
        } catch (IllegalAccessException e3) {
            return Observable.error(e3);
        }
    }

    /**
     * Fills the target's service fields by its own "$$Binder" or, when it has none, by that of the
     * nearest superclass that has one (an extension that extends a feature shares its binder).
     */
    public static void injectService(Object target, String identity) {
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                ((TargetBinder) clazz.getClassLoader().loadClass(clazz.getName() + "$$Binder").newInstance()).bind(target, identity);
                return;
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException | IllegalAccessException e) {
                return;
            }
        }
    }
}
