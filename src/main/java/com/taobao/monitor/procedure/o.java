package com.taobao.monitor.procedure;

/**
 * Gives the procedure of the page now shown (short name o; its one instance is o.a): a() the
 * activity's, b() the fragment's. No page procedure is opened in this build (the performance
 * monitor that opens one a page is not built here), so each is a procedure that is not running.
 */
public class o {
    public static final o a = new o();

    /** The procedure of the activity now shown. */
    public f a() {
        return m.a.a("/activity", null);
    }

    /** The procedure of the fragment now shown. */
    public f b() {
        return m.a.a("/fragment", null);
    }
}
