/*
 * Defines a reusable, prioritized unit of work that runs a subclass's execute against a producer
 * and its ResultHolder, then notifies two optional callbacks and hands itself back to a TaskQueue.
 * Tasks order by higher priority first, then by earlier enqueue time. A thread-local currentTask
 * records the running task on each thread, so a task started inside another on the same thread can
 * count its nesting depth; shouldNotify turns false once that depth reaches 10. Callers initialize
 * a task, optionally set listeners and a queue, then call run. The queue recycles the object
 * through reset.
 */
package com.taobao.rxm.schedule;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.rxm.request.RequestContext;
import com.taobao.rxm.request.RequestListener;

import app.media.Producer;
import app.media.Refreshable;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ScheduledTask implements Comparable, Runnable {
    public static transient volatile IpChange $ipChange;
    // Holds the task executing on each thread. run sets it before execute and restores the
    // previous one after, so a task run from inside another on the same thread sees its parent
    // here.
    public static ThreadLocal<ScheduledTask> currentTask = new ThreadLocal<ScheduledTask>();
    private Producer<?, ? extends RequestContext> consumer;
    private long enqueueTime;
    private TaskCallback firstListener;
    private boolean notifiable;
    // Null until isTooNested or run computes it; counts how many running tasks enclose this one on
    // its thread.
    private Integer nestingDepth;
    // When true, isResultReady reports false until a ResultHolder is attached.
    private boolean resultRequired;
    private ResultHolder result;
    private TaskCallback secondListener;
    // Queue the task returns itself to after run, or after cancel when a consumer is set. Neither
    // initializeFull nor reset clears it.
    private TaskQueue taskQueue;
    private long threadId;
    private int priority = 1;
    // 1 after initialization, 2 while execute runs, 3 once both listeners have been called.
    // Nesting checks treat only state 2 as a live parent.
    private int state;

    // Does the subclass's work. It is called once per run with the consumer and result set at
    // initialization, either of which may be null after reset.
    public abstract void execute(Producer producer, ResultHolder resultHolder);

    public ScheduledTask(int priority, Producer<?, ? extends RequestContext> consumer, ResultHolder result) {
        initialize(priority, consumer, result);
    }

    public ScheduledTask(int priority, Producer<?, ? extends RequestContext> consumer, ResultHolder result, boolean notifiable) {
        initializeFull(priority, consumer, result, notifiable);
    }

    // Returns the task to its defaults (priority 1, no consumer or result, notifiable) so a pooled
    // instance carries nothing from its previous use. TaskQueue.offerTask calls this before
    // storing the task.
    public ScheduledTask reset() {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an instance, each non-abstract method in this class forwards the
        // call to it through ipc$dispatch and returns its answer instead of running the body
        // below.
        if (ipChange instanceof IpChange) {
            return (ScheduledTask)ipChange.ipc$dispatch("a.()Lcom/taobao/rxm/schedule/g;", new Object[]{this});
        }
        initialize(1, null, null);
        return this;
    }

    public ScheduledTask initialize(int priority, Producer<?, ? extends RequestContext> consumer, ResultHolder result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ScheduledTask)ipChange.ipc$dispatch("a.(ILtb/enw;Lcom/taobao/rxm/schedule/f;)Lcom/taobao/rxm/schedule/g;", new Object[]{this, new Integer(priority), consumer, result});
        }
        return initializeFull(priority, consumer, result, true);
    }

    // Overwrites every per-use field under the task's lock so a recycled task starts fresh: the
    // enqueue time is taken now, the depth is cleared for recomputation, state goes back to 1, and
    // the listeners and result requirement are dropped.
    synchronized public ScheduledTask initializeFull(int priority, Producer<?, ? extends RequestContext> consumer, ResultHolder result, boolean notifiable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ScheduledTask)ipChange.ipc$dispatch("a.(ILtb/enw;Lcom/taobao/rxm/schedule/f;Z)Lcom/taobao/rxm/schedule/g;", new Object[]{this, new Integer(priority), consumer, result, new Boolean(notifiable)});
        }
        // A nanoTime reading only means something next to other nanoTime readings, and that is how
        // compareTask uses it to break priority ties.
        this.enqueueTime = System.nanoTime();
        this.priority = priority;
        this.consumer = consumer;
        this.result = result;
        this.notifiable = notifiable;
        this.nestingDepth = null;
        this.state = 1;
        this.threadId = 0;
        this.firstListener = null;
        this.secondListener = null;
        this.resultRequired = false;
        return this;
    }

    public Integer getNestingDepth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer)ipChange.ipc$dispatch("b.()Ljava/lang/Integer;", new Object[]{this});
        }
        return nestingDepth;
    }

    public int getState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return state;
    }

    public long getThreadId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
        }
        return threadId;
    }

    // True only when nesting tracking is enabled, the task is under the depth limit and it was
    // built notifiable. With tracking disabled it is always false. Calling it may fix the depth as
    // a side effect of isTooNested.
    public boolean shouldNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        return !com.taobao.tcommon.core.SchedulingFlags.isNestingTrackingDisabled() && !isTooNested() && notifiable;
    }

    // Fixes the depth lazily on the first call. If the thread's current task is running (state 2)
    // on this same thread, the depth is copied from it; otherwise it is 0. Later calls reuse the
    // stored value, so the answer reflects where the task was first checked.
    public boolean isTooNested() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        if (nestingDepth == null) {
            if (!com.taobao.tcommon.core.SchedulingFlags.isNestingTrackingDisabled()) {
                // inherit the depth of the task currently running on this thread
                ScheduledTask parent = currentTask.get();
                if (parent != null && parent.getState() == 2 && parent.getThreadId() == Thread.currentThread().getId()) {
                    nestingDepth = parent.getNestingDepth();
                } else {
                    nestingDepth = 0;
                }
            } else {
                nestingDepth = 0;
            }
        }
        // A depth of 10 or more counts as too nested. For example, a depth inherited as 9 is
        // allowed, while run on that task raises it to 10 if the parent is still running on the
        // same thread.
        return nestingDepth != null && nestingDepth >= 10;
    }

    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return priority;
    }

    public long getEnqueueTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("h.()J", new Object[]{this})).longValue();
        }
        return enqueueTime;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I", new Object[]{this, another})).intValue();
        }
        return compareTask((ScheduledTask)another);
    }

    // Sorts higher priority first. With this at priority 3 and another at 1, the result is 1 - 3 =
    // -2, so this comes earlier. Equal priorities fall back to the earlier enqueue time first.
    public int compareTask(@NonNull ScheduledTask another) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/schedule/g;)I", new Object[]{this, another})).intValue();
        }
        int pr = another.getPriority() - this.getPriority();
        return pr == 0 ? Long.compare(this.enqueueTime, another.getEnqueueTime()) : pr;
    }

    public void setFirstListener(TaskCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/schedule/h;)V", new Object[]{this, cb});
        } else {
            this.firstListener = cb;
        }
    }

    public void setSecondListener(TaskCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/rxm/schedule/h;)V", new Object[]{this, cb});
        } else {
            this.secondListener = cb;
        }
    }

    synchronized public void setTaskQueue(TaskQueue queue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/schedule/i;)V", new Object[]{this, queue});
        } else {
            this.taskQueue = queue;
        }
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Recorded before execute so nested tasks can confirm their parent is running on this very
        // thread.
        threadId = Thread.currentThread().getId();
        ScheduledTask paretnTask = null;
        if (!com.taobao.tcommon.core.SchedulingFlags.isNestingTrackingDisabled()) {
            try {
                android.os.Process.setThreadPriority(10);
            } catch (Throwable th) {
                // priority change is best-effort
            }
            // Keeps the previous current task so it can be restored after execute, unwinding
            // correctly when tasks nest.
            paretnTask = currentTask.get();
            if (paretnTask != null && paretnTask.getState() == 2 && paretnTask.getThreadId() == Thread.currentThread().getId()) {
                // Adds one to any depth isTooNested already inherited from the parent, starting
                // from 0 if none was computed. For example, a parent depth of 2 picked up earlier
                // gives 3 here, and a depth never computed gives 1.
                nestingDepth = nestingDepth != null ? nestingDepth : 0;
                ++nestingDepth;
            } else {
                // No running parent on this thread, so this task counts as top-level.
                nestingDepth = 0;
            }
            currentTask.set(this);
        }
        // State 2 marks the task as a live parent for any task started inside execute.
        state = 2;
        execute(consumer, result);
        if (!com.taobao.tcommon.core.SchedulingFlags.isNestingTrackingDisabled()) {
            // Restores the parent, or null, so later tasks on this thread don't treat this
            // finished task as running.
            currentTask.set(paretnTask);
        }
        // Listeners are called in order, first then second, after the thread-local is restored and
        // before state becomes 3.
        if (firstListener != null) {
            firstListener.onFinished(this);
        }
        if (secondListener != null) {
            secondListener.onFinished(this);
        }
        state = 3;

        // Recycling happens under the task's lock, the same one setTaskQueue and initializeFull
        // take. offerTask resets the task, so its consumer and result are cleared once it has been
        // offered.
        synchronized (this) {
            if (taskQueue != null) {
                taskQueue.offerTask(this);
            }
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return Integer.toHexString(hashCode()) + "@(" + (consumer == null? "NullConsumer": consumer) + ")[" + priority + ", " + enqueueTime + "]";
    }

    public boolean hasNoResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return result == null;
    }

    public boolean isResultReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        // Ready unless a result was required and none has been attached. With resultRequired false
        // it is always ready.
        return (!resultRequired || result != null);
    }

    public void setResultRequired(boolean resultRequired) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(resultRequired)});
        } else {
            this.resultRequired = resultRequired;
        }
    }

    // Looks the request up through the consumer on every call rather than storing it, and returns
    // null when there is no consumer or the consumer has no request.
    synchronized private RequestContext getRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RequestContext)ipChange.ipc$dispatch("m.()Lcom/taobao/rxm/request/c;", new Object[]{this});
        }
        if (consumer != null && consumer.getRequest() != null) {
            return consumer.getRequest();
        }
        return null;
    }

    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("k.()I", new Object[]{this})).intValue();
        }
        RequestContext request = getRequest();
        // -1 means no request is available.
        return request == null ? -1 : request.getRequestType();
    }

    public void addRequestListener(RequestListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/request/b;)V", new Object[]{this, listener});
            return;
        }
        RequestContext request = getRequest();
        if (request != null) {
            request.addListener(listener);
        }
    }

    synchronized public void removeRequestListener(RequestListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/rxm/request/b;)V", new Object[]{this, listener});
            return;
        }
        RequestContext request = getRequest();
        if (request != null) {
            request.removeListener(listener);
        }
    }

    // Under the task's lock, refreshes a Refreshable result value, then cancels the consumer. Only
    // if a consumer was present does it hand the task back to its queue, which resets it.
    synchronized public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        if (result != null && result.result instanceof Refreshable) {
            ((Refreshable)result.result).refresh();
        }
        if (consumer != null) {
            consumer.cancel();
            if (taskQueue != null) {
                taskQueue.offerTask(this);
            }
        }
    }
}
