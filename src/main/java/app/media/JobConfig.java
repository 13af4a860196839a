package app.media;

import com.taobao.android.job.core.j;
import com.taobao.android.launcher.config.LaunchConfig2;

/**
 * A launch job config whose stages have plain names; each short-named stage of LaunchConfig2 is
 * the plain-named one of the same dispatch letter.
 */
public interface JobConfig<T> extends LaunchConfig2<T> {

    void attachChannel(j<T> graph);
    void attachMain(j<T> graph);
    void attachMainDebug(j<T> graph);
    void attachMainHead(j<T> graph);
    void attachMainTail(j<T> graph);
    void attachMainBackground(j<T> graph);
    void attachMainBootFinished(j<T> graph);
    void attachMainColdLogin(j<T> graph);
    void attachMainCreate(j<T> graph);
    void attachMainFirstActivity(j<T> graph);
    void attachMainForeground(j<T> graph);
    void attachMainIdle10s(j<T> graph);
    void attachMainIdle15s(j<T> graph);
    void attachMainIdle30s(j<T> graph);
    void attachMainIdle5s(j<T> graph);
    void attachMainIdle(j<T> graph);
    void attachMainLaunch(j<T> graph);
    void attachMainLogin(j<T> graph);
    void attachMainLogout(j<T> graph);
    void attachMainSchemaWaked(j<T> graph);
    void attachSafeMode(j<T> graph);
    void attachUC(j<T> graph);
    void attachWindmill(j<T> graph);
    void attachWindmillCreate(j<T> graph);
    void attachWindmillFirstActivity(j<T> graph);

    @Override default void a(j<T> g) { attachMain(g); }
    @Override default void b(j<T> g) { attachMainLaunch(g); }
    @Override default void c(j<T> g) { attachMainHead(g); }
    @Override default void d(j<T> g) { attachMainTail(g); }
    @Override default void e(j<T> g) { attachMainDebug(g); }
    @Override default void f(j<T> g) { attachMainCreate(g); }
    @Override default void g(j<T> g) { attachMainFirstActivity(g); }
    @Override default void h(j<T> g) { attachMainBackground(g); }
    @Override default void i(j<T> g) { attachMainBootFinished(g); }
    @Override default void j(j<T> g) { attachMainColdLogin(g); }
    @Override default void k(j<T> g) { attachMainForeground(g); }
    @Override default void l(j<T> g) { attachMainIdle10s(g); }
    @Override default void m(j<T> g) { attachMainIdle15s(g); }
    @Override default void n(j<T> g) { attachMainIdle30s(g); }
    @Override default void o(j<T> g) { attachMainIdle5s(g); }
    @Override default void p(j<T> g) { attachMainIdle(g); }
    @Override default void q(j<T> g) { attachMainLogin(g); }
    @Override default void r(j<T> g) { attachMainLogout(g); }
    @Override default void s(j<T> g) { attachMainSchemaWaked(g); }
    @Override default void t(j<T> g) { attachSafeMode(g); }
    @Override default void u(j<T> g) { attachChannel(g); }
    @Override default void v(j<T> g) { attachWindmill(g); }
    @Override default void w(j<T> g) { attachWindmillCreate(g); }
    @Override default void x(j<T> g) { attachUC(g); }
}
