/*
 * Delivers posted events on the thread of the given Looper by queuing them and draining the queue
 * in handleMessage. post sends a message only when no drain is running. handleMessage delivers
 * posts until the queue is empty or maxMillisPerRun has passed, then sends another message so the
 * looper can handle other work in between. The running flag is set and cleared under the lock on
 * this, together with the empty recheck, so each queued post is either drained by the current pass
 * or triggers a new message.
 */
package com.taobao.android.trade.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 具体发射事件的是HandlerPoster2
 * 里面有个queue队列存放着PendingPost2{}
 * 等待执行的地方便是在handler
 * 也就是 enqueue之后,最后用handler调用
 * 回调等待者
 *
 */
public final class HandlerPoster2 extends Handler {
    public static transient volatile IpChange $ipChange;
    private final PendingPostQueue queue;
    /**
     * The time budget in milliseconds for one handleMessage pass, measured with uptimeMillis. A
     * value of zero or less makes each pass deliver one post and then reschedule.
     */
    private final int maxMillisPerRun;

    private final EventBus  bus;
    private boolean running;


    public HandlerPoster2(EventBus bus, Looper looper, int maxMillisPerRun) {
        super(looper);
        this.bus = bus;
        this.maxMillisPerRun = maxMillisPerRun;
        queue = new PendingPostQueue();
    }

    /**
     * 事件入队列,在handler里面会执行队列
     * @param subscription
     * @param event
     * @param callback
     */
    public void post(Subscription2 subscription, Event event, com.taobao.android.trade.event.Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/trade/event/p;Lcom/taobao/android/trade/event/Event;Lcom/taobao/android/trade/event/c;)V",new Object[]{this, subscription, event, callback});
            return;
        }

        PendingPost2 pendingPost = PendingPost2.obtain(subscription, event, callback);

        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                // sendMessage returns false when the message could not be queued, such as when the
                // looper is quitting, and that case is treated as fatal.
                if (!sendMessage(obtainMessage())) {
                    throw new RuntimeException("Could not send handler message");
                }
            }
        }
    }


    // 执行队列
    @Override
    public void handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V",new Object[]{this, msg});
            return;
        }

        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis(); // 开始时间
            while (true) {
                // 取出队列里面的数据
                PendingPost2 pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // 在此check
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            return;
                        }
                    }
                }
                bus.invokeSubscriber(pendingPost);//执行队列里面数据
                // For example, with maxMillisPerRun at 10, a pass that started at 1000 ms and
                // finishes a post at 1012 ms hands the rest of the queue to a new message.
                long timeInMethod = SystemClock.uptimeMillis() - started;
                if (timeInMethod >= maxMillisPerRun) {
                    if (!sendMessage(obtainMessage())) {// 最后再发送消息出去
                        throw new RuntimeException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // running stays true only when a follow-up message was sent. A subscriber exception
            // ends the pass with running false, so the next post sends a new message.
            running = rescheduled;
        }
    }

    /**
     * Throws InstantReloadException for every name, reporting the name and its hash code.
     */
    public static Object ipc$super(HandlerPoster2 poster, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/trade/event/l"));
    }

}
