/*
 * Builds and runs chains of steps, each mapping one input to one result, where each step picks the
 * thread it runs on. FlowChain links FlowTask nodes through prev and next, and every node shares
 * the one FlowRunner that wrap attached to the head. Scheduling starts the head with a null input.
 * Each node's execute2 picks a thread (the caller's thread, the main looper, the cached pool, or
 * one background HandlerThread with an optional delay), and dispatch computes the result, fires
 * the node's callback and hands the result on. At the chain's end it walks back to any iterable
 * step with elements left and reruns it; when none is left it signals the runner. Whenever the
 * static $ipChange field is set, a method returns what its ipc$dispatch gives instead of running
 * its own body.
 */
package com.taobao.pha.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the process-wide thread helpers that every FlowRunner uses. It also nests the step, chain
 * and runner types.
 */
public class WorkFlow {
    /**
     * When non-null, each method of this class passes a signature string and its arguments to this
     * object's ipc$dispatch and returns that value without running its own body; the nested types
     * each carry their own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;
private static String TAG = "WorkFlow";

  /**
   * Created on first use by initMainHandler; because it is bound to the main looper, anything
   * posted through it runs on the UI thread.
   */
  private static Handler mainHandler;
  /**
   * Thread pool that grows on demand, used for NEW steps and for SUB steps started on the main
   * thread; two submitted runnables have no ordering between them.
   */
  private static ExecutorService cachedExecutor;
  /**
   * Started once under the name workflow-ht. Its single looper runs every SERIALTASK step one at a
   * time, in the order the steps become due.
   */
  private static HandlerThread workThread;
  private static Handler workHandler;

  /**
   * Compares the main looper's thread with the calling thread; runOnMain, signal and execute2 use
   * it to choose between running inline and posting.
   */
  public static boolean isMainThread() {
    IpChange ipChange = $ipChange;
      if (ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
      }
    return checkMainThread();
  }

  /**
   * Every call goes through the synchronized initializer, so it takes the class lock even after
   * the handler exists.
   */
  public static Handler getMainHandler() {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?(Handler)ipChange.ipc$dispatch("b.()Landroid/os/Handler;", new Object[0]):initMainHandler();
  }

  public static ExecutorService getExecutor() {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?(ExecutorService)ipChange.ipc$dispatch("c.()Ljava/util/concurrent/ExecutorService;", new Object[0]):initExecutor();
  }

  public static Handler getWorkHandler() {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?(Handler)ipChange.ipc$dispatch("d.()Landroid/os/Handler;", new Object[0]):initWorkHandler();
  }

  /**
   * Synchronized on the WorkFlow class, so two threads racing on the first call still create only
   * one main Handler.
   */
  private static synchronized Handler initMainHandler() {
    IpChange ipChange = $ipChange;
      if (ipChange != null&&(ipChange instanceof IpChange)) {
          return (Handler)ipChange.ipc$dispatch("e.()Landroid/os/Handler;", new Object[0]);
      }
    if(mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  private static synchronized Handler initWorkHandler() {
    IpChange ipChange = $ipChange;
      if (ipChange != null&&(ipChange instanceof IpChange)) {
          return (Handler)ipChange.ipc$dispatch("f.()Landroid/os/Handler;", new Object[0]);
      }
    // The test is on workThread alone because workThread and workHandler are assigned together in
    // this block, so after the first call neither is null. getLooper waits until the started
    // thread has prepared its looper.
    if(workThread == null) {
      workThread = new HandlerThread("workflow-ht");
      workThread.start();
      workHandler = new Handler(workThread.getLooper());
    }
    return workHandler;
  }

  private static synchronized ExecutorService initExecutor() {
    IpChange ipChange = $ipChange;
      if (ipChange != null&&(ipChange instanceof IpChange)) {
          return (ExecutorService)ipChange.ipc$dispatch("g.()Ljava/util/concurrent/ExecutorService;", new Object[0]);
      }
    // Created lazily under the class lock, like the two handlers, and never shut down here.
    if(cachedExecutor == null) {
      cachedExecutor = Executors.newCachedThreadPool();
    }
    return cachedExecutor;
  }

  private static boolean checkMainThread() {
    IpChange ipChange = $ipChange;
      if (ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("h.()Z", new Object[0])).booleanValue();
      }
    if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
      return true;
    }
    return false;
  }

  //------------------inner---------------------

  public interface Mapper<T extends Object,R extends Object>{
    /**
     * Called once per dispatch by FlowTask.compute; the value it returns becomes the node's stored
     * result and the next node's input.
     */
    R apply(T t);
  }

  //---------------consumer----------------

  public static abstract class Consumer<T> implements Mapper<T, Void> {
    public transient static volatile IpChange $ipChange;

    /**
     * Receives each input for side effects only. apply forwards to invoke, which returns null, so
     * any step after a Consumer receives null.
     */
    abstract public void process(T result);

      @Override
      public Void apply(T result) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?
    (Void)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[] {this, result}):invoke(result);
  }

    /**
     * Public, so it can also be called directly; it does the same as apply.
     */
    public Void invoke(final T t) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Void)ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Void;", new Object[] {this, t});
      }
      this.process(t);
      return null;
    }
  }

  //---------------runner----------------
  //workflow runner
  public static class FlowRunner{
      public transient static volatile IpChange $ipChange;
    /**
     * Read by isDone; no method of this class sets it, so a caller that wants the remaining steps
     * skipped assigns true itself.
     */
    public boolean cancelled;
    /**
     * signal counts it down when it is present; this class never creates it, so a caller that
     * wants to block until the chain ends must assign a latch before scheduling.
     */
    public CountDownLatch latch;//counted down on signal
    /**
     * The head node; startFlow always executes this node, whatever target holds.
     */
    public Flowable<?, ?> flow;//first flow
    /**
     * Assigned by FlowTask.schedule to the node whose schedule was called, which is the last node
     * when scheduling goes through FlowChain.
     */
    public Flowable<?, ?> target;//point to flow want run
    /**
     * Extra finish test; a null condition counts as not finished.
     */
    public Condition condition; //condition checker
    /**
     * Set by dispatch when a step throws, just before signal; a later failure replaces an earlier
     * one.
     */
    public WorkFlowException exception;//thrown exception

      /**
       * FlowChain.wrap passes the same node that it then points at this runner, so flow and each
       * node's controller belong to one chain.
       */
      public FlowRunner(Flowable<?, ?> flow) {
      this.flow = flow;
    }

    public FlowRunner setTarget(Flowable<?, ?> flow) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable;)Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this, flow});
      } else{
          this.target = flow;
          return this;
      }
  }

    /**
     * Runs the head with a null input. The unchecked cast fits the heads that FlowChain builds,
     * because ValueFlow takes Void. If every step is CURRENT, the whole chain has finished before
     * this method returns; otherwise some steps are still queued.
     */
    public FlowRunner startFlow() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("a.()Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this});
      } else{
          ((Flowable<Void, Object>)flow).execute2(null);
          return this;
      }
  }

    /**
     * Runs the runnable inline on the main thread, so it finishes before this method returns; from
     * any other thread it is posted and runs later on the main looper.
     */
    public void runOnMain(Runnable runnable) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
      } else if(WorkFlow.isMainThread()) {
          runnable.run();
      } else{
          getMainHandler().post(runnable);
        }
  }

    /**
     * Each call may land on a different pool thread, so two runnables sent here can run at the
     * same time.
     */
    public void runOnWorker(Runnable runnable) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V", new Object[] {this, runnable});
      } else{
          getExecutor().execute(runnable);
      }
  }

    /**
     * All posts share the one handler thread, so runnables posted here run one after another in
     * post order.
     */
    public void postToWorkHandler(Runnable runnable) {
    IpChange ipChange = $ipChange;
    if(ipChange != null&&(ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("c.(Ljava/lang/Runnable;)V", new Object[] {this, runnable});
    } else {
        getWorkHandler().post(runnable);
    }
  }

    /**
     * delayMills is in milliseconds: with 200, the runnable runs on the handler thread no sooner
     * than 200 ms after the post, and after any earlier posts that fall due first.
     */
    public void postDelayed2(Runnable runnable, int delayMills) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;I)V", new Object[] {this, runnable, Integer.valueOf(delayMills)});
      } else {
        getWorkHandler().postDelayed(runnable, delayMills);
      }
  }

    /**
     * Polled through checkCondition by isDone; once check returns true, every later execute2 skips
     * its step and just signals.
     */
    public interface Condition{
      boolean check();
    }

    /**
     * Called when a chain ends normally, when a step throws, and by execute2 once the runner is
     * done. The latch is counted down first. The finish check then runs on the main thread:
     * directly when already there, otherwise through finishFlow posted to the main handler. A
     * latch made with count 1 is released by the first signal; later signals leave it at zero.
     */
    public void signal() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("b.()V", new Object[] {this});
      } else{
        if(latch != null) {
          latch.countDown();
        }
        if(WorkFlow.isMainThread()) {
          checkDone();
        } else{
          runOnMain(new Runnable() {
              public transient static volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
              // FlowRunner.this is needed because inside the anonymous Runnable a bare this refers
              // to the Runnable.
              finishFlow(FlowRunner.this);
            }
          });
                  }
              }
          }

    /**
     * With neither cancelled set nor a condition, this returns false, so execute2 runs every step.
     */
    public boolean isDone() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("c.()Z", new Object[] {this})).booleanValue();
      } else{
          return isCancelled() || checkCondition();
      }
  }

      public boolean checkCondition() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("d.()Z", new Object[] {this})).booleanValue();
      } else{
          return condition != null && condition.check();
      }
  }

      public boolean isCancelled() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("e.()Z", new Object[] {this})).booleanValue();
      } else{
          return cancelled;
      }
  }

      /**
       * Returns this, so dispatch can call signal on the result in the same expression.
       */
      public FlowRunner setException(WorkFlowException exception) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$WorkFlowException;)Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this, exception});
      } else{
          this.exception = exception;
          return this;
      }
  }

      /**
       * Evaluates isDone on the calling thread, which is the main thread when reached through
       * signal.
       */
      private void checkDone() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("f.()V", new Object[] {this});
      } else {
          isDone();
      }
  }

      /**
       * Static entry used by the runnable that signal posts; it runs the same check that signal
       * runs inline on the main thread.
       */
      public static void finishFlow(FlowRunner runner) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$d;)V", new Object[] {runner});
      } else{
          runner.checkDone();
      }
  }
  }

  //---------------exceptions----------------
  public static class WorkFlowException extends RuntimeException{
      public transient static volatile IpChange $ipChange;
    /**
     * dispatch wraps any non-WorkFlowException failure here, so the runner's exception field holds
     * a single type.
     */
    public WorkFlowException(Throwable cause){
      super(cause);
    }

    @Override
    public String toString() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] {this});
      } else{
          StringBuilder sb = new StringBuilder();
          sb.append("WorkException{");
          sb.append("causeException="+getCause());
          sb.append("} ");
          sb.append(super.toString());
          return sb.toString();
      }
  }

    /**
     * Accepts only the one name whose hash matches the constant and then returns Throwable's
     * toString through super$toString; for any other name it throws InstantReloadException
     * reporting that name and its hash.
     */
    public static Object ipc$super(WorkFlowException exception, String name, Object... args) throws InstantReloadException {
      if (name.hashCode() != -2128160755) {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                name, Integer.valueOf(name.hashCode()), "com/taobao/pha/core/utils/WorkFlow$WorkFlowException"));
      }
      return exception.super$toString();
    }

    /**
     * Lets the static ipc$super reach the superclass toString, which a static method cannot call
     * with super.
     */
    private String super$toString() {
      return super.toString();
    }
  }

  //---------------Flowable----------------
  interface Flowable<T,R> {
    boolean isReady();//whether this flow can produce another result

    /**
     * Entry point for running a node with its input; FlowTask chooses the thread here and then
     * calls dispatch.
     */
    void execute2(T input);

    /**
     * dispatch calls it on the step's own thread, right after compute and before the next node
     * starts; IterableFlow uses it to capture each new iterator.
     */
    interface ResultCallback<R>{
      void onResult(R result);
    }

    void setResultCallback(ResultCallback<R> resultCallback);

    FlowTask<T,R> setSerialDelay(int perPostDelayMills);

    FlowTask<T,R> setCurrentThread();

    FlowTask<T,R> setNewThread();

    R getResult();

    /**
     * Links forward only; FlowTask.setPrev calls it to link both ways.
     */
    Flowable<T, R> setNext(Flowable<R,?> next);

    Flowable<?, T> getPrev();

    Flowable<T, R> setController(FlowRunner controller);

    FlowRunner getController();

    /**
     * Starts the whole chain from its head through the shared runner, not only this node.
     */
    FlowRunner schedule();

    /**
     * CURRENT is the default that FlowTask's constructor sets; setNewThread gives NEW and
     * setSerialDelay gives SERIALTASK.
     */
    enum RunThread{
      CURRENT,//in current thread
      UI,//in UI thread
      SUB,//in sub thread
      NEW,//new thread
      SERIALTASK;//serial tasks

      public transient static volatile IpChange $ipChange;

      /**
       * No name is accepted, so every call ends in InstantReloadException.
       */
      public static Object ipc$super(RunThread thread, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                name, Integer.valueOf(name.hashCode()), "com/taobao/pha/core/utils/WorkFlow$Flowable$RunThread"));
      }
    }
  }

  /**
   * One step of a chain. It keeps its mapper, its last result, its links to both neighbours and
   * the shared runner.
   */
  public static abstract class FlowTask<T, R> implements Flowable<T, R> {
    public transient static volatile IpChange $ipChange;
    /**
     * Null on the last node; dispatch then looks backwards for a node that can produce again.
     */
    public Flowable<R, ?> next;
    public RunThread runThread;
    //exec
    public Mapper<T, R> mapper;
    //result from last mapper invoke.
    public R result;
    /**
     * Read by findReadyFlow to walk back toward the head, and to fetch the input for a replay.
     */
    public Flowable<?, T> prev;
    /**
     * Holds a single callback; a second setResultCallback replaces the first, which would drop the
     * iterator hook that IterableFlow.fromIterable installs on its previous node.
     */
    public ResultCallback<R> resultCallback;
    /**
     * execute2 dereferences this, so the node needs a runner from setController or setPrev before
     * it runs.
     */
    public FlowRunner controller;
    /**
     * execute2 tests serialDelay > 0, so both -1 and 0 post to the handler thread without delay.
     */
    public int serialDelay = -1;//only valid when runThread is SERIALTASK.

    public FlowTask() {
      runThread = RunThread.CURRENT;
    }

    /**
     * The mapper must be set before execute2, since compute calls it with no null check.
     */
    public FlowTask(Mapper<T, R> mapper) {
      this();
      this.setMapper(mapper);
    }

    @Override
    public Flowable<T, R> setController(FlowRunner runner) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$d;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this, runner});
      } else{
          this.controller = runner;
          return this;
      }
  }

    @Override
    public FlowRunner getController() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("b.()Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this});
      } else{
          return controller;
      }
  }

    public <A extends Mapper<T, R>> Flowable<T, R> setMapper(A mapper) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$a;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this, mapper});
      } else{
          this.mapper = mapper;
          return this;
      }
  }

    public Flowable<R, ?> getNext() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("c.()Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this});
      } else{
          return next;
      }
  }

    @Override
    public Flowable<?, T> getPrev() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("d.()Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this});
      } else{
          return prev;
      }
  }

    @Override
    public Flowable<T, R> setNext(Flowable<R, ?> next) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("b.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this, next});
      } else{
          this.next = next;
          return this;
      }
  }

    /**
     * Links both ways and copies the runner from prev, so every node added this way shares the
     * runner that wrap gave the head. prev must be non-null and must already have its runner, or
     * this node copies null.
     */
    public Flowable<T, R> setPrev(Flowable<?, T> prev) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable)ipChange.ipc$dispatch("c.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this, prev});
      } else{
          this.prev = prev;
          prev.setNext(this);

          this.setController(prev.getController());
          return this;
      }
  }

    /**
     * Makes the step run on a pool thread each time, even when execute2 is called from a pool
     * thread.
     */
    @Override
    public FlowTask<T, R> setNewThread() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowTask)ipChange.ipc$dispatch("e.()Lcom/taobao/pha/core/utils/WorkFlow$e;", new Object[] {this});
      } else{
          runThread = RunThread.NEW;
      return this;
      }
  }

    @Override
    public FlowTask<T, R> setCurrentThread() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowTask)ipChange.ipc$dispatch("f.()Lcom/taobao/pha/core/utils/WorkFlow$e;", new Object[] {this});
      } else{
          runThread = RunThread.CURRENT;
    return this;
      }
  }

    /**
     * For example, 300 makes each run of this step post to the handler thread with a 300 ms delay;
     * 0 posts it without delay.
     */
    @Override
    public FlowTask<T, R> setSerialDelay(int delayMills) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowTask)ipChange.ipc$dispatch("a.(I)Lcom/taobao/pha/core/utils/WorkFlow$e;", new Object[] {this, Integer.valueOf(delayMills)});
      } else{
          runThread = RunThread.SERIALTASK;
          this.serialDelay = delayMills;
          return this;
      }
  }

    /**
     * Sets this node as target, then runs the head; it returns the runner, which may still have
     * queued steps.
     */
    @Override
    public FlowRunner schedule() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("g.()Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this});
      } else{
          return controller.setTarget(this).startFlow();
      }
  }

    @Override
    public void execute2(final T input) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[] {this, input});
      } else if(controller.isDone()) {//already finished, just signal.
        controller.signal();
      } else{
        // Only the thread choice differs between the cases. Each branch ends in dispatch(input),
        // inline or inside a runnable, and input is final so the runnables can capture it.
        switch(runThread) {
          case NEW:
            this.controller.runOnWorker(new Runnable() {
                public transient static volatile IpChange $ipChange;
              @Override
              public void run() {
                  IpChange ipChange = $ipChange;
                  if(ipChange != null && (ipChange instanceof IpChange)) {
                      ipChange.ipc$dispatch("run.()V", new Object[]{this});
                      return;
                  }
                dispatch(input);
              }
            });
            break;
          // When started from the main thread the step moves to a pool thread; from any other
          // thread, including the handler thread, it runs inline.
          case SUB://if in work thread,keep still.
            if(WorkFlow.isMainThread()) {
              this.controller.runOnWorker(new Runnable() {
                  public transient static volatile IpChange $ipChange;
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                  dispatch(input);
                }
              });
            } else{
              dispatch(input);
                  }
              break;
          case UI:
            // Runs inline when already on the main thread, so no extra trip through the looper is
            // added.
            if(WorkFlow.isMainThread()) {
              dispatch(input);
            } else{
              this.controller.runOnMain(new Runnable() {
                  public transient static volatile IpChange $ipChange;
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                  dispatch(input);
                }
              });
            }
            break;
          case SERIALTASK:
            // Every SERIALTASK step in the process shares one handler thread, so a slow step
            // delays all the others.
            if(serialDelay > 0) { //should postDelayed.
              controller.postDelayed2(new Runnable() {
                  public transient static volatile IpChange $ipChange;
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                  dispatch(input);
                }
              }, serialDelay);
            } else{
              controller.postToWorkHandler(new Runnable() {
                  public transient static volatile IpChange $ipChange;
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                  dispatch(input);
                }
              });
            }
            break;
          // Runs on whatever thread called execute2, which is the previous step's thread or the
          // thread that called schedule.
          case CURRENT:
          default:
            dispatch(input);
                  }
              }
          }

    public boolean hasNextFlow() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("h.()Z", new Object[] {this})).booleanValue();
      } else{
          return next != null;
      }
  }

    /**
     * Computes this node's result, fires its callback, then passes the result forward. At the
     * chain's end it replays the nearest node that can still produce; for example, after
     * ofIterable over [a, b] and map(f), the end after f(a) finds the iterable node, reruns it
     * with its previous node's stored list, and gets f(b). When nothing is left the runner is
     * signalled.
     */
    public void dispatch(T input) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[] {this, input});
      } else try{
        R result = compute(input);
        if(resultCallback != null) {
          resultCallback.onResult(result);
        }
        if(hasNextFlow()) {
          getNext().execute2(result);
        } else {
          Flowable nextReady = findReadyFlow();
          if(nextReady == null) {//none ready, finish
            controller.signal();
          } else{
            // The input is the stored result of the ready node's previous node, so a replay does
            // not rerun the earlier steps; their last results are reused.
            nextReady.execute2(nextReady.getPrev().getResult());
          }
        }
      } catch(Throwable e){
        e.printStackTrace();

        if(e instanceof WorkFlowException) {
          controller.setException((WorkFlowException)e).signal();
        } else{
          controller.setException(new WorkFlowException(e)).signal();
        }
      }
  }

    @Override
    public R getResult() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (R) ipChange.ipc$dispatch("i.()Ljava/lang/Object;", new Object[] {this});
      } else{
          return result;
      }
  }

    @Override
    public void setResultCallback(ResultCallback<R> resultCallback) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable$a;)V", new Object[] {this, resultCallback});
      } else{
          this.resultCallback = resultCallback;
      }
  }

    /**
     * Stores the result in the field so that getResult can hand it to a later replay of the next
     * node.
     */
    private R compute(T input) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (R) ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[] {this, input});
      } else{
          result = mapper.apply(input);
          return result;
      }
  }

    /**
     * Walks from this node back to the head and returns the first node whose isReady is true, or
     * null when none is.
     */
    public Flowable<?,?> findReadyFlow() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable<?,?>)ipChange.ipc$dispatch("j.()Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this});
      } else{
          for(Flowable<?, ?> flow = this; flow != null; flow = flow.getPrev()) {
            if(flow.isReady()) {
              return flow;
            }
          }
          return null;
      }
  }

    @Override
    public boolean isReady() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[] {this})).booleanValue();
      } else{
          // A plain step produces one result per input, so it is never picked for a replay.
          return false;
      }
  }
  }

  //----------------------OPERATIONS---------------------

  //---------------core----------------

  public static class MapFlow<T, R> extends FlowTask<T, R> {
      public transient static volatile IpChange $ipChange;
    public MapFlow(Mapper<T, R> mapper) {
      super(mapper);
    }

    /**
     * Returns a new node with no runner yet; FlowChain.mapFlow links it with setPrev, which
     * supplies the runner.
     */
    public static <T, R> FlowTask<T, R> create(Mapper<T, R> mapper) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?
    (FlowTask<T,R>)ipChange.ipc$dispatch("b.(Lcom/taobao/pha/core/utils/WorkFlow$a;)Lcom/taobao/pha/core/utils/WorkFlow$e;", new Object[] {mapper}):(FlowTask<T,R>) new MapFlow<>(mapper);
  }

    public static Object ipc$super(MapFlow flow, String name, Object... args) throws InstantReloadException {
      name.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              name, Integer.valueOf(name.hashCode()), "com/taobao/pha/core/utils/WorkFlow$f"));
    }
  }

  /**
   * Head step that ignores its Void input and returns the captured value on every run.
   */
  public static class ValueFlow<R> extends FlowTask<Void, R> {
      public transient static volatile IpChange $ipChange;
      public ValueFlow(Mapper<Void, R> mapper) {
          super(mapper);
      }
      /**
       * The value is captured by the anonymous Mapper; a null value gives a head that yields null,
       * which is how empty builds its chain.
       */
      public static <R> FlowTask<Void, R> of(final R value) {
          IpChange ipChange = $ipChange;
          return (ipChange != null && (ipChange instanceof IpChange)) ?
                  (FlowTask<Void, R>) ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Lcom/taobao/pha/core/utils/WorkFlow$e;", new Object[]{value}) : new ValueFlow<>(new Mapper<Void, R>()

        {
              public transient static volatile IpChange $ipChange;
          @Override
              public R apply(Void v) {
                  IpChange ipChange = $ipChange;
                  if (ipChange != null && (ipChange instanceof IpChange)) {
                      return (R) ipChange.ipc$dispatch("a.(Ljava/lang/Void;)Ljava/lang/Object;", new Object[]{this, v});
                  }
                  return value;
              }
        });
      }

      public static Object ipc$super(ValueFlow flow, String name, Object... args) throws InstantReloadException {
          name.hashCode();
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  name, Integer.valueOf(name.hashCode()), "com/taobao/pha/core/utils/WorkFlow$g"));
      }
  }

  /**
   * Emits the elements of the Iterable produced by its previous node, one per run: each run
   * returns the next element, and isReady lets dispatch replay the node until the iterator is used
   * up.
   */
  public static class IterableFlow<I extends Iterable<R>, R> extends FlowTask<I, R> {
      public transient static volatile IpChange $ipChange;
    /**
     * Shared by the mapper and isReady. Each mapper call advances it by one element, and a replay
     * keeps the position because the previous node does not rerun.
     */
    private Iterator<R> iterator;

    private IterableFlow() {

    }

    public static <R> Iterator<R> getIterator(IterableFlow<?, R> flow) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Iterator<R>)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$b;)Ljava/util/Iterator;", new Object[] {flow});
      } else{
          return flow.iterator;
      }
  }

    /**
     * Static accessors let the anonymous callback and mapper in fromIterable reach this private
     * field of the node they were created for.
     */
    public static <R> Iterator<R> setIterator(IterableFlow<?, R> flow, Iterator<R> iterator) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Iterator<R>)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$b;Ljava/util/Iterator;)Ljava/util/Iterator;", new Object[] {flow, iterator});
      } else{
          flow.iterator = iterator;
          return iterator;
      }
  }

    /**
     * Must be given a node that already has its runner: setPrev at the end copies it and links
     * prev forward to the new node.
     */
    public static <I extends Iterable<R>, R> Flowable<I, R> fromIterable(Flowable<?, I> prev) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (Flowable<I,R>)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {prev});
      } else{
          final IterableFlow<I, R> iterableFlow = new IterableFlow<>();
          prev.setResultCallback(new ResultCallback<I>() {
              public transient static volatile IpChange $ipChange;
            @Override
            public void onResult(I result) {
                IpChange ipChange = $ipChange;
                

                if(ipChange != null&&(ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Iterable;)V", new Object[] {this, result});
                } else{
                    // A fresh iterator is taken each time the previous node produces an Iterable,
                    // so a rerun of that node restarts the element sequence.
                    setIterator(iterableFlow, result.iterator());
                }
            }
          });
          iterableFlow.setMapper(new Mapper<I, R>() {
              public transient static volatile IpChange $ipChange;
            @Override
            public R apply(I i) {
                IpChange ipChange = $ipChange;
                if(ipChange != null&&(ipChange instanceof IpChange)) {
                    return (R) ipChange.ipc$dispatch("a.(Ljava/lang/Iterable;)Ljava/lang/Object;", new Object[] {this, i});
                } else{
                    // With an empty Iterable the first run returns null, and the steps after it
                    // still run once with null as input.
                    if(getIterator(iterableFlow).hasNext()) {
                        return getIterator(iterableFlow).next();
                    } else{
                        return null;
                    }
                }
            }
          });
          iterableFlow.setPrev(prev);//will setNext
          return iterableFlow;
      }
  }

    /**
     * True while elements remain, which makes findReadyFlow pick this node for another run.
     */
    @Override
    public boolean isReady() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[] {this})).booleanValue();
      } else{
          return this.iterator.hasNext();
      }
  }

    public static Object ipc$super(IterableFlow flow, String name, Object... args) throws InstantReloadException {
      name.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              name, Integer.valueOf(name.hashCode()), "com/taobao/pha/core/utils/WorkFlow$b"));
    }
  }

  //---------------flow-sequence----------------
  public static class FlowChain<T, R>{
      /**
       * Each builder method returns a new FlowChain that points at the newest node; the nodes
       * themselves carry the links and the runner.
       */
      public transient static volatile IpChange $ipChange;
    //last flowable
    private Flowable<T,R> flow;

    /**
     * Does not attach a runner; chains built through of, empty or ofIterable get theirs from wrap.
     */
    public FlowChain(Flowable<T,R> flow) {
      this.flow = flow;
    }

    //create empty flow
    public static FlowChain<Void, Void> empty() {
    IpChange ipChange = $ipChange;
      // Same as of(null): one ValueFlow head whose result is null.
      return (ipChange != null&&(ipChange instanceof IpChange))?(FlowChain<Void,Void>)ipChange.ipc$dispatch("a.()Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[0]):of(null);
  }

    public static <R> FlowChain<Void,R> of(R value) {
    IpChange ipChange = $ipChange;
      // wrap is where a runner is made, so each chain must start from of, empty or ofIterable to
      // have one.
      return (ipChange != null&&(ipChange instanceof IpChange))?(FlowChain<Void,R>)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {value}):wrap(ValueFlow.of(value));
  }

    /**
     * Builds three nodes: a null-valued head, a map step that returns the iterable, and an
     * IterableFlow that emits one element per run.
     */
    public static <T> FlowChain<?,T> ofIterable(final Iterable<T> iterable) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?
    (FlowChain<?,T>)ipChange.ipc$dispatch("a.(Ljava/lang/Iterable;)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {iterable}):
        empty().flatMap(new Mapper<Void, Iterable<T>>() {
            public transient static volatile IpChange $ipChange;
        @Override
            public Iterable<T> apply(Void aVoid) {
                IpChange ipChange = $ipChange;
                if(ipChange != null&&(ipChange instanceof IpChange)) {
                    return (Iterable<T>)ipChange.ipc$dispatch("a.(Ljava/lang/Void;)Ljava/lang/Iterable;", new Object[] {this, aVoid});
        } else{
          return iterable;
        }
      }
    });
  }

    /**
     * Adds two nodes: a map step producing an Iterable, then an IterableFlow that hooks that
     * step's callback and emits its elements one by one.
     */
    public <N> FlowChain<Iterable<N>,N> flatMap(Mapper<R,Iterable<N>> mapper) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?
    (FlowChain<Iterable<N>,N>)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$a;)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {this, mapper}):new FlowChain<>(IterableFlow.fromIterable(mapFlow(mapper)));
  }

    /**
     * setCurrentThread only restates the constructor default, so the new step runs on its
     * predecessor's thread.
     */
    public <N> FlowChain<R,N> map(Mapper<R,N> mapper) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?
    (FlowChain<R,N>)ipChange.ipc$dispatch("b.(Lcom/taobao/pha/core/utils/WorkFlow$a;)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {this, mapper}):new FlowChain<>(mapFlow(mapper).setCurrentThread());
  }

    /**
     * Changes only the newest node; in of(x).map(f).onNewThread().map(g), f runs on a pool thread
     * and g follows on that same thread, because g is CURRENT.
     */
    public FlowChain<T,R> onNewThread() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowChain<T,R>)ipChange.ipc$dispatch("b.()Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {this});
      } else{
          flow.setNewThread();
          return this;
      }
  }

    /**
     * Like onNewThread, it applies to the newest node only, with the delay in milliseconds as
     * described at setSerialDelay.
     */
    public FlowChain<T,R> onSerial(int delay) {
    IpChange ipChange = $ipChange;
      

      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowChain<T,R>)ipChange.ipc$dispatch("a.(I)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {this, Integer.valueOf(delay)});
      } else{
          flow.setSerialDelay(delay);
          return this;
      }
  }

    /**
     * Delegates to the newest node, which marks itself as target and starts the chain at its head.
     */
    public FlowRunner schedule() {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowRunner)ipChange.ipc$dispatch("c.()Lcom/taobao/pha/core/utils/WorkFlow$d;", new Object[] {this});
      } else{
          return flow.schedule();
      }
  }

    private static <T,R> FlowChain<T,R> wrap(Flowable<T,R> flow) {
    IpChange ipChange = $ipChange;
      if(ipChange != null&&(ipChange instanceof IpChange)) {
          return (FlowChain<T,R>)ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/utils/WorkFlow$Flowable;)Lcom/taobao/pha/core/utils/WorkFlow$h;", new Object[] {flow});
      }
      // The runner receives the same node as its head, so startFlow later executes exactly this
      // node.
      flow.setController(new FlowRunner(flow));
      return new FlowChain<>(flow);
  }

    /**
     * setPrev overwrites the next link of this chain's node, so branching by calling map twice on
     * one FlowChain leaves only the second branch linked.
     */
    private <N> Flowable<R, N> mapFlow(Mapper<R,N> mapper) {
    IpChange ipChange = $ipChange;
      return (ipChange != null&&(ipChange instanceof IpChange))?(Flowable<R,N>)ipChange.ipc$dispatch("c.(Lcom/taobao/pha/core/utils/WorkFlow$a;)Lcom/taobao/pha/core/utils/WorkFlow$Flowable;", new Object[] {this, mapper})://
        MapFlow.create(mapper).setPrev(flow);
  }
  }
}
