/*
 * Runs upload tasks either now or after a given delay.
 */
package app.core;

import com.alibaba.sharkupload.core.UploadTask2;

/**
 * 调度上传任务
 */
public interface UploadScheduler {

    void schedule(UploadTask2 uploadTask2);

    void scheduleDelayed(UploadTask2 uploadTask2, long duration);

    /**
     * Equals 600,000 ms.
     */
    long MaxFreeTime = 1000 * 60 * 10;//10分钟

    String TAG = "IScheduler";

}
