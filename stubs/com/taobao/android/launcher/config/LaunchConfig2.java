// Stand-in for the launch framework's job config type (com.taobao.android.launcher.config): one method a stage.
package com.taobao.android.launcher.config;

import com.taobao.android.job.core.j;

/**
 * A launch job config: each method fills the graph of one stage.
 */
public interface LaunchConfig2<T> {
    /** main process: attach */
    void a(j<T> graph);
    /** main process: launch */
    void b(j<T> graph);
    /** main process: head of attach */
    void c(j<T> graph);
    /** main process: tail of attach */
    void d(j<T> graph);
    /** main process: debug build */
    void e(j<T> graph);
    /** main process: create */
    void f(j<T> graph);
    /** main process: first activity */
    void g(j<T> graph);
    /** main process: to background */
    void h(j<T> graph);
    /** main process: boot finished */
    void i(j<T> graph);
    /** main process: logged in at launch */
    void j(j<T> graph);
    /** main process: to foreground */
    void k(j<T> graph);
    /** main process: 10s idle */
    void l(j<T> graph);
    /** main process: 15s idle */
    void m(j<T> graph);
    /** main process: 30s idle */
    void n(j<T> graph);
    /** main process: 5s idle */
    void o(j<T> graph);
    /** main process: idle */
    void p(j<T> graph);
    /** main process: login */
    void q(j<T> graph);
    /** main process: logout */
    void r(j<T> graph);
    /** main process: woken by a link */
    void s(j<T> graph);
    /** safe mode process */
    void t(j<T> graph);
    /** channel process */
    void u(j<T> graph);
    /** windmill process */
    void v(j<T> graph);
    /** windmill process: create */
    void w(j<T> graph);
    /** web (UC) process */
    void x(j<T> graph);
}
