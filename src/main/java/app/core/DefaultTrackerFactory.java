/*
 * Hands out page trackers that put every call on a queue instead of running it on the caller's
 * stack. getTracker wraps either a new PageTracker for the page name or a shared tracker that does
 * nothing in an AsyncTracker, choosing by com.taobao.monitor.impl.common.d.e when each tracker is
 * made. Each AsyncTracker method captures its arguments in a Runnable and passes it to post2,
 * which posts it through e.a().d(). Every method first reads its own static $ipChange; when that
 * is set, it hands the call and its arguments to ipc$dispatch and skips its local body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于记录页面埋点信息
 */
public class DefaultTrackerFactory implements TrackerFactory {
    /**
     * Hook read at the top of each factory method; while it is null, the local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 空实现
     */
    private Tracker2 noOpTracker = new Tracker2() {
        // The anonymous no-op tracker has its own hook; while that is null, every method below
        // returns without doing anything, so page events and properties sent to it are dropped.
        public static transient volatile IpChange $ipChange;

        @Override
        public void startPage(String pageName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d_.(Ljava/lang/String;)V", new Object[]{this, pageName});
            }
        }

        @Override
        public void endPage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("p_.()V", new Object[]{this});
            }
        }

        @Override
        public void addLongProperty(String key, long value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[]{this, key, new Long(value)});
            }
        }

        @Override
        public void addProperty(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            }
        }

        @Override
        public void addDoubleProperty(String key, double value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;D)V", new Object[]{this, key, new Double(value)});
            }
        }

        @Override
        public void onBegin() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            }
        }

        @Override
        public void onFinish() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.()V", new Object[]{this});
            }
        }
    };

    /**
     * 获取埋点跟踪类对象
     * @return 返回埋点追踪对象; 会根据开关决定是真正记录还是空实现
     */
    @Override
    public Tracker2 getTracker() {
        IpChange ipChange = $ipChange;
        // When the hook handles the call, the fixed page name below is never used.
        if (ipChange != null) {
            return (Tracker2) ipChange.ipc$dispatch("a.()Ltb/cxc;", new Object[]{this});
        }
        // The form without an argument is the same as getTracker("weex_page"), so a PageTracker
        // built this way always carries that page name.
        return getTracker("weex_page");
    }

    /**
     * 获取埋点跟踪器, 符合特定的某个场景
     * @param pageName 页面名
     * @return 返回符合监控场景的跟踪器
     */
    public Tracker2 getTracker(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Tracker2) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/cxc;", new Object[]{this, pageName});
        }
        // The flag is read on every call, so changing it only affects trackers created afterwards;
        // a tracker created while it was off keeps dropping data. One noOpTracker per factory is
        // shared by all of its wrappers, and that instance holds no fields of its own.
        return new AsyncTracker(com.taobao.monitor.impl.common.d.e ? new PageTracker(pageName) : noOpTracker);
    }

    /**
     * 将所有调用投递到监控线程的 Handler 上执行
     */
    public static class AsyncTracker implements Tracker2 {
        public static transient volatile IpChange $ipChange;
        /**
         * The wrapped tracker. It is final and set only by the private constructor, so only the
         * enclosing factory can build an AsyncTracker and the target never changes after that.
         */
        private final Tracker2 tracker;

        /**
         * Static accessor that the posted Runnables use to reach the wrapped tracker; it
         * dereferences its argument, so passing null throws NullPointerException.
         */
        public static Tracker2 unwrap(AsyncTracker asyncTracker) {
            return asyncTracker.tracker;
        }

        private AsyncTracker(Tracker2 tracker2) {
            this.tracker = tracker2;
        }

        @Override
        public void startPage(final String pageName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d_.(Ljava/lang/String;)V", new Object[]{this, pageName});
                // The early return stops a hooked call from also posting the local work.
                return;
            }
            // pageName is captured as a final, so the wrapped tracker receives the value given
            // here, whenever the task runs.
            post2(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Runs on whatever thread executes the posted task, so an exception from
                        // the wrapped tracker is raised there and not to the code that called
                        // startPage.
                        AsyncTracker.unwrap(AsyncTracker.this).startPage(pageName);
                    }
                }
            });
        }

        @Override
        public void endPage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("p_.()V", new Object[]{this});
            } else {
                // endPage has no arguments, so the task needs only the enclosing AsyncTracker to
                // find its target.
                post2(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            AsyncTracker.unwrap(AsyncTracker.this).endPage();
                        }
                    }
                });
            }
        }

        @Override
        public void addLongProperty(final String key, final long value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // The primitive long is boxed into a Long to fit the hook's Object[] arguments;
                // the local path instead captures the primitive as a final parameter.
                ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[]{this, key, new Long(value)});
                return;
            }
            post2(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // key is passed on unchanged, null included; this wrapper performs no
                        // checks and leaves validation to the wrapped tracker.
                        AsyncTracker.unwrap(AsyncTracker.this).addLongProperty(key, value);
                    }
                }
            });
        }

        @Override
        public void addProperty(final String key, final Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            post2(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // The Object value is captured by reference, so if the caller changes that
                        // object before the task runs, the wrapped tracker sees the changed state.
                        AsyncTracker.unwrap(AsyncTracker.this).addProperty(key, value);
                    }
                }
            });
        }

        @Override
        public void addDoubleProperty(final String key, final double value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // Boxed into a Double for the hook, in the same way that addLongProperty boxes its
                // long.
                ipChange.ipc$dispatch("a.(Ljava/lang/String;D)V", new Object[]{this, key, new Double(value)});
                return;
            }
            post2(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        AsyncTracker.unwrap(AsyncTracker.this).addDoubleProperty(key, value);
                    }
                }
            });
        }

        @Override
        public void onBegin() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            } else {
                // Deferred like the page calls; nothing in this class pairs onBegin with onFinish,
                // so the wrapped tracker handles any such pairing.
                post2(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            AsyncTracker.unwrap(AsyncTracker.this).onBegin();
                        }
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.()V", new Object[]{this});
            } else {
                post2(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            // Same pattern as onBegin, deferring to the wrapped tracker's
                            // onFinish.
                            AsyncTracker.unwrap(AsyncTracker.this).onFinish();
                        }
                    }
                });
            }
        }

        /**
         * All deferred work in this class leaves through this method; each public method builds a
         * Runnable and passes it here.
         */
        private void post2(Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            } else {
                // e.a().d() is looked up again on every post rather than stored, so each task goes
                // to whatever that call returns at the moment of posting.
                com.taobao.monitor.impl.common.e.a().d().post(runnable);
            }
        }
    }
}
