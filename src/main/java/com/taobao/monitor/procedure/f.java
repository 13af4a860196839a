package com.taobao.monitor.procedure;

/**
 * A measured procedure (short name f): begun, given properties, ended.
 */
public interface f {

    /** Begins the procedure. */
    void b();

    /** Records a property of the procedure. */
    void a(String key, Object value);

    /** Ends the procedure. */
    void d();
}
