/*
 * Holds up to three settable procedure states plus a fixed DEFAULT, and picks one of them in
 * resolve(). The override is used only while its isValid() is true; otherwise a non-null primary
 * wins, then a non-null secondary, then the fallback. The fields are volatile, so states set on
 * one thread are seen by resolve() on another.
 */
package com.taobao.monitor.procedure;

import com.taobao.monitor.annotation.UnsafeMethod;

// ProcedureHolder类根据优先级维护过程状态：override（有效时）> primary > secondary > fallback。
public class ProcedureHolder implements ProcedureSource {

    /**
     * 第二优先级。
     *
     *  volatile为Java关键字，主要用以修饰变量，它可以使被修饰的变量获得在多线程编程中的一定的内存可见性。与可见性相对的概念是顺序性，为了避免指令重排序，
     *  volatile会增加相应的内存屏障。不过volatile并不具备原子性，所以决不能因为使用了volatile就可以完全替代synchronized。
     */
    private volatile ProcedureState primary;

    /**
     * 第三优先级
     */
    private volatile ProcedureState secondary;

    /**
     * 最低优先级，其他属性都为空时返回，固定为DEFAULT
     */
    private final ProcedureState fallback;

    /**
     * 最高优先级，有效时优先返回
     */
    private volatile ProcedureState override;

    public ProcedureHolder() {
        fallback = ProcedureState.DEFAULT;
        // Override starts as DEFAULT and setOverride turns null into DEFAULT, so within this class
        // it is never null; primary and secondary start as null.
        override = ProcedureState.DEFAULT;
    }

    @UnsafeMethod
    public ProcedureState setPrimary(final ProcedureState ps) {
        return primary = ps;
    }

    @Override
    public ProcedureState getPrimary() {
        return primary;
    }

    /**
     * 第三优先级
     */
    @UnsafeMethod
    public ProcedureState setSecondary(final ProcedureState ps){

        return secondary = ps;
    }

    @Override
    public ProcedureState getSecondary() {

        return secondary;
    }

    /**
     * Example: override not valid, primary null, secondary set, so secondary is returned.
     */
    public ProcedureState resolve() {
        if ( override != null && override.isValid() ) {
            return override;
        } else if ( primary != null ) {
            return primary;
        } else if ( secondary != null ) {
            return secondary;
        } else {
            return fallback;
        }
    }

    @Override
    @UnsafeMethod
    public ProcedureState getOverride() {

        return override;
    }

    /**
     * 当传入NULL时，自动取对应的默认值DEFAULT
     */
    public ProcedureState setOverride(ProcedureState ps) {
        if ( ps == null ) {
            ps = ProcedureState.DEFAULT;
        }
        return override = ps;
    }

}
