/*
 * Reloads the held JsonDataSource periodically on the main thread. schedule arms the first tick,
 * each handled message calls load and re-arms itself after interval milliseconds, and cancel drops
 * pending ticks. schedule and setInterval both raise the interval to at least 5000 ms before
 * posting any tick. When $ipChange is set, the methods hand off to ipc$dispatch.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

/**
 * 定时器，定时触发数据源刷新
 */
public class RefreshTimer extends DataSourceHolder {

	public static transient volatile IpChange $ipChange;

	private long interval;
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			IpChange ipChange = $ipChange;
			if (ipChange == null || !(ipChange instanceof IpChange)) {
				// Clearing the queue first leaves exactly one pending tick, even if schedule or
				// setInterval posted another one meanwhile.
				removeCallbacksAndMessages(null);

				// With no source the chain ends here, and it restarts only through a later
				// schedule or setInterval call.
				if (source == null) {
					return;
				}

				source.load();
				// The next tick is posted after load returns, so the period counts from the end of
				// load's synchronous work.
				sendEmptyMessageDelayed(1001, interval);
			} else {
				ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
			}
		}
	};

	public RefreshTimer(long interval) {
		this.interval = interval;
	}

	public void schedule(boolean immediate) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (source != null) {
				// With immediate true, the first load runs after 100 ms instead of a full
				// interval.
				if (interval < 5 * 1000) {
					interval = 5 * 1000;
				}
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed(1001, immediate ? 100 : interval);
			}
		} else {
			ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(immediate)});
		}
	}

	public void cancel() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			handler.removeCallbacksAndMessages(null);
		} else {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
		}
	}

	public void setInterval(long interval) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// An unchanged value keeps the pending tick. Any other value restarts the countdown.
			// For example, 2000 raises an alarm and is then stored as 5000.
			if (interval == this.interval) {
				return;
			}
			if (interval < 5 * 1000) {
				AlarmUtil.commitXflushAlarm("updateInterval", "interval is too small " + interval , null);
			}
			this.interval = Math.max(interval, 5 * 1000);
			// This posts a tick even if schedule was never called; with no source, that tick just
			// ends the chain.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(1001, this.interval);
		} else {
			ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(interval)});
		}
	}
}
