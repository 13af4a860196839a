/*
 * Keeps a session alive by running itself every 45 seconds. onMessage stores the session and runs
 * at once, and each run calls session.b(true) and then schedules itself again through Scheduler2.
 * The loop ends once onReady sets the stop flag.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.TimeUnit;

public class HeartbeatTask implements Runnable, ChannelEventListener {

  public static transient volatile IpChange $ipChange;
  public anet.channel.Session session = null;
  /**
   * Volatile so that a value set by onReady on one thread is seen by the scheduled run reading it
   * on another.
   */
  public volatile boolean stopped = false;

  @Override
  public void onMessage(anet.channel.Session session) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lanet/channel/h;)V", new Object[]{this, session});
      return;
    }
    // A null session fails here at once, instead of failing later inside the scheduled run.
    if (null == session) {
      throw new NullPointerException("session is null");
    }

    this.session = session;
    this.run();
  }

  @Override
  public void onReady() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }

    this.stopped = true;
  }

  @Override
  public void onClose() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
      return;
    }

  }

  @Override
  public void run() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("run.()V", new Object[]{this});
      return;
    }

    if (this.stopped) {
      return;
    }
    session.b(true);

    // 重新注册 heartbeat 定时器
    Scheduler2.schedule(this, 45000L, TimeUnit.MILLISECONDS);
  }
}
