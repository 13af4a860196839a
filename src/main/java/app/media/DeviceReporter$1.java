/*
 * Callback for a network connection. When the connection opens, it sends the target id and a
 * scanSuccess marker through the given StatTracker, marks its DeviceReporter as scanned and has
 * that reporter send the device details. The public targetId and reporter fields must be set by
 * whoever creates it; a null reporter makes onOpen fail with NullPointerException inside
 * DeviceReporter.getScanSuccess. Apart from onOpen, each callback only forwards to the $ipChange
 * hook when it is set and otherwise does nothing.
 */
package app.media;

import anetwork.channel.h;

import com.android.alibaba.ip.runtime.IpChange;

public class DeviceReporter$1 implements NetworkCallback {
    public static transient volatile IpChange $ipChange;
    public String targetId;
    public DeviceReporter reporter;

    @Override
    public void onOpen(StatTracker tracker, h response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dhq;Lanetwork/channel/h;)V", new Object[]{this, tracker, response});
            return;
        }
        // With targetId "42" this sends perfTargetId:42; a null targetId sends perfTargetId:null.
        tracker.send("perfTargetId:" + this.targetId);
        tracker.send("scanSuccess");
        // The flag must be set before triggerReport, because reportDevices sends nothing while it
        // is false.
        DeviceReporter.getScanSuccess(this.reporter).getAndSet(true);
        DeviceReporter.triggerReport(this.reporter);
    }

    @Override
    public void onFailure(StatTracker tracker, Throwable error, h response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dhq;Ljava/lang/Throwable;Lanetwork/channel/h;)V", new Object[]{this, tracker, error, response});
        }
    }

    @Override
    public void onClosed(StatTracker tracker, int code, String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dhq;ILjava/lang/String;)V", new Object[]{this, tracker, new Integer(code), reason});
        }
    }

    @Override
    public void onMessage(StatTracker tracker, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dhq;Ljava/lang/String;)V", new Object[]{this, tracker, text});
        }
    }

    @Override
    public void onBinaryMessage(StatTracker tracker, byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dhq;[B)V", new Object[]{this, tracker, bytes});
        }
    }
}
