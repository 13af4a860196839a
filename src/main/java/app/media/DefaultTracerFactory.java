/*
 * Creates Tracker3 instances whose calls are all replayed later on a Handler's thread. create(tag)
 * picks a NamedTracer for the tag when ProjectUtils.traceEnabled is set, otherwise a shared tracer
 * that does nothing unless its $ipChange is set, and wraps the choice in a MainThreadTracer. Each
 * MainThreadTracer method captures its arguments in a Runnable and posts it to the handler from
 * SceneContextProvider. The Runnable then calls the same method on the wrapped tracer, which it
 * gets through unwrap. Callers return before the work runs, and calls posted to that handler run
 * in the order they were posted.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.ProjectUtils;
import com.taobao.monitor.impl.common.SceneContextProvider;

/**
 * 默认数据打点工厂类
 */
public class DefaultTracerFactory implements TrackerFactory {

  public static transient volatile IpChange $ipChange;
  /**
   * Shared by every tracker this factory builds while tracing is off. Each of its methods only
   * forwards to ipc$dispatch when its own $ipChange is set, and otherwise records nothing.
   */
  private Tracker3 defaultTracer = new Tracker3() {

    public static transient volatile IpChange $ipChange;

    @Override
    public void start() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
      }
    }

    @Override
    public void stop() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
      }
    }

    @Override
    public void mark(final String s) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("d_.(Ljava/lang/String;)V",
            new Object[]{this, s});
      }

    }

    @Override
    public void flush() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("D_.()V", new Object[]{this});
      }

    }

    @Override
    public void putDouble(final String s, final double v) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;D)V",
            new Object[]{this, s, new Double(v)});
      }

    }

    @Override
    public void putLong(final String s, final long l) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V",
            new Object[]{this, s, new Long(l)});
      }

    }

    @Override
    public void putObject(final String s, final Object o) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V",
            new Object[]{this, s, o});
      }

    }
  };


  @Override
  public Tracker3 create() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Tracker3) ipChange.ipc$dispatch("a.()Ltb/eer;", new Object[]{this});
    } else {
      // Outside the dispatch path this is exactly create("weex_page").
      return create("weex_page");
    }
  }

  @Override
  public Tracker3 create(String tag) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Tracker3) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/eer;", new Object[]{this, tag});
    } else {
      // traceEnabled is read once, when the tracker is built, so trackers made before and after a
      // change to the flag may wrap different tracers. The posted work does not check the flag
      // again.
      return new MainThreadTracer(
          ProjectUtils.traceEnabled ? new NamedTracer(tag) : defaultTracer);
    }
  }

  public static class MainThreadTracer implements Tracker3 {

    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at construction. The constructor is private, so only code inside DefaultTracerFactory
     * can wrap a tracer.
     */
    private final Tracker3 tracer;

    private MainThreadTracer(Tracker3 tracer) {
      this.tracer = tracer;
    }

    /**
     * Static accessor that the posted Runnables use to reach the wrapped tracer. It reads the
     * field with no check, so a null argument throws NullPointerException.
     */
    public static Tracker3 unwrap(MainThreadTracer another) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Tracker3) ipChange.ipc$dispatch("a.(Ltb/eea$a;)Ltb/eer;", new Object[]{another});
      } else {
        return another.tracer;
      }
    }

    @Override
    public void start() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
        return;
      }
      // start returns as soon as the Runnable is queued; the wrapped start runs later on the
      // handler's thread.
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          // Uses the enclosing instance, so the Runnable keeps this tracker reachable until it has
          // run.
          unwrap(MainThreadTracer.this).start();
        }
      });
    }

    @Override
    public void stop() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
        return;
      }
      // stop is queued the same way as start, so a stop issued right after start on the same
      // thread still runs after it.
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).stop();
        }
      });
    }

    @Override
    public void mark(final String name) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("d_.(Ljava/lang/String;)V",
            new Object[]{this, name});
        return;
      }
      // name is captured as a final parameter, so the wrapped mark receives the value passed here
      // even though it runs later.
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).mark(name);
        }
      });
    }

    @Override
    public void flush() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("D_.()V", new Object[]{this});
        return;
      }
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).flush();
        }
      });
    }

    @Override
    public void putDouble(final String key, final double val) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        // The double is boxed into the argument array because ipc$dispatch takes an Object[].
        ipChange.ipc$dispatch("a.(Ljava/lang/String;D)V",
            new Object[]{this, key, new Double(val)});
        return;
      }
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).putDouble(key, val);
        }
      });
    }

    @Override
    public void putLong(final String key, final long val) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V",
            new Object[]{this, key, new Long(val)});
        return;
      }
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).putLong(key, val);
        }
      });

    }

    @Override
    public void putObject(final String key, final Object val) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V",
            new Object[]{this, key, val});
        return;
      }
      // Only the reference to val is captured. If the caller changes that object before the
      // Runnable runs, the wrapped tracer sees the changed object.
      postToMainThread(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
          }
          unwrap(MainThreadTracer.this).putObject(key, val);
        }
      });
    }

    private void postToMainThread(Runnable runnable) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        return;
      }
      // Posting keeps the calls from one thread in order: start, putLong and stop posted in that
      // sequence reach the wrapped tracer in that sequence.
      SceneContextProvider.getInstance().getHandler().post(runnable);
    }
  }

}
