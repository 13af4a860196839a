package com.taobao.monitor.procedure;

/**
 * A measured procedure (short name f): begun, given properties, ended.
 */
public interface f {

    /** Begins the procedure. */
    void b();

    /** Records a property of the procedure. */
    void a(String key, Object value);

    /** Whether the procedure has begun and not yet ended. */
    boolean c();

    /** Ends the procedure. */
    void d();
}
