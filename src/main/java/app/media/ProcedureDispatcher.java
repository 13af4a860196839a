/*
 * Forwards procedure begin, update and end callbacks to one replaceable ProcedureListener held by
 * a process-wide singleton. The delegate starts as a NoOpProcedureObserver, so callbacks made
 * before setDelegate are dropped, and setDelegate swaps the target for every later call. Each
 * method forwards to ipc$dispatch instead when the static $ipChange is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.procedure.f;

public class ProcedureDispatcher implements ProcedureListener {

  public static transient volatile IpChange $ipChange;
  /**
   * Starts non-null. The forwarding methods call it without a null check, so after
   * setDelegate(null) the next callback throws NullPointerException.
   */
  private ProcedureListener delegate = new NoOpProcedureObserver();

  private ProcedureDispatcher() {
    // Restrict direct instantiation
  }

  /**
   * 获取单例实例
   *
   * @return ProcedureDispatcher单例
   */
  public static ProcedureDispatcher getInstance() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ProcedureDispatcher) ipChange.ipc$dispatch("a.()Ltb/edz;", new Object[0]);
    } else {
      // Use a holder for lazy initialization (Thread safe & lazy)
      return SingletonHolder.INSTANCE;
    }
  }

  /**
   * 设置委托监听器
   *
   * @param listener ProcedureListener
   * @return this for chaining
   */
  public ProcedureDispatcher setDelegate(ProcedureListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ProcedureDispatcher) ipChange.ipc$dispatch("a.(Ltb/edt;)Ltb/edz;", new Object[]{this, listener});
    } else {
      // Replaces the delegate rather than adding one, so only the most recently set listener
      // receives callbacks.
      this.delegate = listener;
      return this;
    }
  }

  @Override
  public void onProcedureBegin(f procedureState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
    } else {
      // The same procedureState object is passed through unchanged, so the delegate sees exactly
      // what the caller supplied.
      delegate.onProcedureBegin(procedureState);
    }
  }

  @Override
  public void onProcedureEnd(f procedureState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
    } else {
      delegate.onProcedureEnd(procedureState);
    }
  }

  @Override
  public void onProcedureUpdate(f procedureState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
    } else {
      delegate.onProcedureUpdate(procedureState);
    }
  }

  /**
   * 单例持有者
   */
  public static class SingletonHolder {

    public static transient volatile IpChange $ipChange;
    /**
     * Built the first time SingletonHolder is initialized, which getInstance triggers. Reading
     * INSTANCE directly does the same, and in both cases JVM class initialization yields a single
     * instance.
     */
    public static final ProcedureDispatcher INSTANCE = new ProcedureDispatcher();
  }

  /**
   * 空实现类，用于调度器无委托时使用
   */
  public static class NoOpProcedureObserver implements ProcedureListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Private, so only ProcedureDispatcher's field initializer creates these, one per dispatcher.
     */
    private NoOpProcedureObserver() {

    }

    @Override
    public void onProcedureBegin(f procedureState) {
      // When no IpChange is set, all three callbacks return without using the state.
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
      }
    }

    @Override
    public void onProcedureEnd(f procedureState) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("b.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
      }
    }

    @Override
    public void onProcedureUpdate(f procedureState) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("c.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedureState});
      }
    }
  }
}
