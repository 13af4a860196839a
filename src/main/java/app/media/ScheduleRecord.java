/*
 * Mutable per-task record holding a task's id, JSON config, enabled flag, status and timing;
 * copyStats overwrites the status and timing fields from a ScheduleSnapshot.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ScheduleRecord {
    public static transient volatile IpChange $ipChange;
    public ScheduleRecord() {
        // Numeric fields start at zero, while taskId and config stay null and enabled false until
        // assigned.
        status = 0;
        startTime = 0;
        endTime = 0;
        duration = 0;
        lastUpdate = 0;
    }

    /**
     * task id
     */
    public String taskId;

    /**
     * task config
     */
    public JSONObject config;

    /**
     * if task is enabled
     */
    public boolean enabled;

    /**
     * task status
     */
    public int status;

    /**
     * task start time
     */
    public long startTime;

    /**
     * task end time
     */
    public long endTime;

    /**
     * task duration
     */
    public long duration;

    /**
     * lastUpdate
     */
    public long lastUpdate;


    public void copyStats(ScheduleSnapshot snapshot) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("a.(Ltb/dep;)V", new Object[]{this,snapshot});return;}
        // lastUpdate, taskId, config and enabled are left as they were; a null snapshot throws
        // NullPointerException.
        status = snapshot.status;
        startTime = snapshot.startTime;
        endTime = snapshot.endTime;
        duration = snapshot.duration;
    }
}
