/*
 * Runs posted Runnables on one shared background thread. startWorker creates and starts that
 * thread once and builds the public static handler on its looper, after which postTask and
 * handleMessage run each Runnable on that thread. Throwables from posting or running a task are
 * swallowed.
 */
package app.media;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class WorkerThread2 extends HandlerThread {

  public static class WorkerHandler extends Handler {

    public WorkerHandler(Looper looper) {
      super(looper);
    }

    // wraps the runnable in a message so it runs on the worker looper
    public void postTask(Runnable runnable) {
      if (runnable == null) {
        return;
      }
      try{
        Message m = Message.obtain();
        m.what = 1;
        m.obj = runnable;
        sendMessage(m);
      }catch (Throwable throwabel){}
    }

    @Override
    public void handleMessage(Message msg) {
      try{
        if (msg.obj != null && msg.obj instanceof Runnable) {
          ((Runnable)msg.obj).run();
        }
      }catch (Throwable throwable){}
      super.handleMessage(msg);
    }
  }

  private static HandlerThread thread;
  private static boolean started = false;

  public static WorkerHandler handler;

  private WorkerThread2(String name) {
    super(name);
  }

  /**
   * Synchronized so that concurrent first calls create just one thread; later calls, even with
   * another name, do nothing.
   */
  public synchronized static void startWorker(String name) {
    if (!started) {
      thread = new WorkerThread2(name);
      try{
        thread.start();
      }catch (Throwable throwable){}
      Looper looper = null;
      try{
        // Blocks until the started thread has prepared its looper.
        looper = thread.getLooper();
      }catch (Throwable throwable){}
      handler = new WorkerHandler(looper);
      started = true;
    }
  }

  public static boolean isStarted() {
    return started;
  }
}
