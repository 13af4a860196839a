/*
 * Runs a task repeatedly on an Android Handler, once per period of milliseconds, by having the
 * timer post itself. start() marks it Running and posts it one period ahead, so the first run
 * comes a full period after start. Each run() while Running runs the task and posts itself again.
 * stop() marks it Stopped and drops the pending post. Because status is public and checked on
 * every tick, setting it to Paused or Waiting ends the chain after the current tick.
 */
package com.taobao.android.dinamic.view;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class HandlerTimer implements Runnable {
    /**
     * When non-null, every method here except the constructors passes its call to ipc$dispatch
     * with a signature string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Handler handler;
    /**
     * Delay in milliseconds handed to postDelayed; it is read again at each repost, so a change
     * applies from the next scheduled tick.
     */
    public long period;
    private Runnable task;

    public TimerStatus status;

    /**
     * Each status has a numeric code (Running 1, Waiting 0, Paused -1, Stopped -2) and a
     * description; the setters change the shared enum constant, so every timer sees the change.
     */
    public enum TimerStatus {
        Waiting(0, "待启动"),
        Running(1, "运行中"),
        Paused(-1, "暂停"),
        Stopped(-2, "停止");
        
        public static transient volatile IpChange $ipChange;
        private int code;
        private String desc;

        private TimerStatus(int i, String str) {
            this.code = i;
            this.desc = str;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange == null ? this.code : ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
        }

        public void setCode(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange == null) {
                this.code = i;
            } else {
                ipChange.ipc$dispatch("setCode.(I)V", new Object[]{this, new Integer(i)});
            }
        }

        public String getDesc() {
            IpChange ipChange = $ipChange;
            return ipChange == null ? this.desc : (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }

        public void setDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange == null) {
                this.desc = str;
            } else {
                ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, str});
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            TimerStatus timerStatus = this.status;
            // Only a running timer executes its task and schedules the next tick
            if (!(timerStatus == TimerStatus.Waiting || timerStatus == TimerStatus.Paused || timerStatus == TimerStatus.Stopped)) {
                this.task.run();
                // Removing first keeps a single pending tick, even if run() was called directly or
                // the task called start(); if the task throws, nothing is reposted; if it calls
                // stop(), one more tick is still posted, which then sees Stopped and ends.
                this.handler.removeCallbacks(this);
                this.handler.postDelayed(this, this.period);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Removing first makes a repeated start() reset the delay instead of adding a second
            // chain: with period 1000, starting at 0 and again at 400 gives one tick at 1400.
            this.handler.removeCallbacks(this);
            this.status = TimerStatus.Running;
            this.handler.postDelayed(this, this.period);
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.status = TimerStatus.Stopped;
            // Only this timer's pending tick is removed, so other posts on a shared Handler stay.
            this.handler.removeCallbacks(this);
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    public HandlerTimer(long j, Runnable runnable) {
        // The default Handler uses the main looper, so the task runs on the UI thread.
        this(j, runnable, new Handler(Looper.getMainLooper()));
    }

    public HandlerTimer(long j, Runnable runnable, Handler handler2) {
        this.period = j;
        this.task = runnable;
        this.handler = handler2;
        // Until start() is called, run() does nothing.
        this.status = TimerStatus.Waiting;
    }
}
