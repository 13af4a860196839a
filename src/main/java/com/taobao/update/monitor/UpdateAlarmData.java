/*
 * Carries public result fields such as the success flag, elapsed time, from and to versions, url,
 * disk size and error details, with equality and hashing over success, arg, fromVersion and
 * toVersion only. When the static $ipChange is set, equals and hashCode pass their call to its
 * ipc$dispatch and return that result.
 */
package com.taobao.update.monitor;

import com.android.alibaba.ip.runtime.IpChange;

public class UpdateAlarmData {

    public static transient volatile IpChange $ipChange;

    public boolean success;

    public long elapsed_time;

    public String toVersion;

    public String arg;

    public String url;

    public String disk_size;

    public String fromVersion;


    public String errorCode;

    public String errorMsg;


    @Override
    public boolean equals(Object o) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
        }

        if (this == o) {
            return true;
        }
        // Because this uses instanceof rather than getClass, subclass instances can compare equal.
        if (!(o instanceof UpdateAlarmData)) {
            return false;
        }

        UpdateAlarmData that = (UpdateAlarmData) o;

        // elapsed_time, url, disk_size, errorCode and errorMsg are not compared, so records that
        // differ only there are equal.
        if (success != that.success)
            return false;
        if (arg != null ? !arg.equals(that.arg) : that.arg != null)
            return false;
        if (fromVersion != null ? !fromVersion.equals(that.fromVersion) : that.fromVersion != null)
            return false;
        return toVersion != null ? toVersion.equals(that.toVersion) : that.toVersion == null;
    }

    @Override
    public int hashCode() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }

        // Folds the same four fields that equals checks; for example, success true with all three
        // strings null gives 1, then 31, 961 and 29791.
        int result = (success ? 1 : 0);
        result = 31 * result + (arg != null ? arg.hashCode() : 0);
        result = 31 * result + (fromVersion != null ? fromVersion.hashCode() : 0);
        result = 31 * result + (toVersion != null ? toVersion.hashCode() : 0);
        return result;
    }
}
