package com.taobao.rxm.schedule;

/** Told when a scheduled task has run (written from ScheduledTask.run). */
public interface TaskCallback {
    void onFinished(ScheduledTask task);
}
