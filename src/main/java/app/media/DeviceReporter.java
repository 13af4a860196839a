/*
 * A single reporter, created lazily through InstanceHolder, sends device details and later
 * messages through its StatTracker once a scan has succeeded. DeviceReporter$1.onOpen sets
 * scanSuccess through getScanSuccess and then calls triggerReport, which runs reportDevices to
 * send six devicesMsg lines read from DeviceInfo3. reportMessage posts each later message to the
 * handler under the same two conditions: scanSuccess is true and a tracker is present. The static
 * accessors let the callback reach the private state, and each method that tests $ipChange hands
 * its call to that hook when it is set.
 */
package app.media;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceReporter {
    public static transient volatile IpChange $ipChange;
    private StatTracker tracker;
    /**
     * An AtomicBoolean, so the callback's write on one thread is seen by reportDevices and
     * reportMessage on others.
     */
    private AtomicBoolean scanSuccess = new AtomicBoolean(false);

    private Handler handler = null;

    /**
     * Returns the reporter's own AtomicBoolean, not a copy, so a caller's set changes what
     * reportDevices and reportMessage see.
     */
    public static AtomicBoolean getScanSuccess(DeviceReporter reporter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AtomicBoolean) ipChange.ipc$dispatch("a.(Ltb/cpo;)Ljava/util/concurrent/atomic/AtomicBoolean;", new Object[]{reporter});
        }
        return reporter.scanSuccess;
    }

    public static void triggerReport(DeviceReporter reporter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/cpo;)V", new Object[]{reporter});
            return;
        }
        reporter.reportDevices();
    }

    public static StatTracker getTracker(DeviceReporter reporter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StatTracker) ipChange.ipc$dispatch("c.(Ltb/cpo;)Ltb/dhq;", new Object[]{reporter});
        }
        return reporter.tracker;
    }

    private DeviceReporter() {
    }

    /**
     * The instance is created when InstanceHolder is first initialized; the JVM runs that class
     * initializer once, even under concurrent first calls.
     */
    public static DeviceReporter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeviceReporter) ipChange.ipc$dispatch("a.()Ltb/cpo;", new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    private void reportDevices() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Both checks guard every send: before the scan flag is set, or without a tracker, the
        // call sends nothing and nothing is kept for later.
        if (scanSuccess.get() && tracker != null) {
            // Six sends in fixed order, each key prefixed devicesMsg:, for example
            // devicesMsg:deviceBrand: followed by Build.BRAND.
            tracker.send("devicesMsg:packageTag:" + DeviceInfo3.getPackageTag());
            tracker.send("devicesMsg:isDebuggable:" + DeviceInfo3.getIsDebuggable());
            tracker.send("devicesMsg:deviceId:" + DeviceInfo3.getDeviceId());
            tracker.send("devicesMsg:systemVersion:" + DeviceInfo3.getSystemVersion());
            tracker.send("devicesMsg:systemModel:" + DeviceInfo3.getSystemModel());
            tracker.send("devicesMsg:deviceBrand:" + DeviceInfo3.getDeviceBrand());
        }
    }

    public void reportMessage(final String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        if (scanSuccess.get() && tracker != null) {
            // The send runs on the handler's thread, not the caller's; message is final so the
            // Runnable can capture it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tracker.send(message);
                }
            });
        }
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static DeviceReporter instance = new DeviceReporter();

        public static DeviceReporter getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DeviceReporter) ipChange.ipc$dispatch("a.()Ltb/cpo;", new Object[0]);
            }
            return InstanceHolder.instance;
        }
    }
}
