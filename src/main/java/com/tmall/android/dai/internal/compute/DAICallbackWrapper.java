/*
 * Wraps a caller's callback so that only the first of onSuccess or onError reaches it, using the
 * task's cancelled flag as a once-only latch shared with the timeout monitors. Failures are also
 * reported under the model name and logged. Exceptions thrown by the wrapped callback are logged
 * instead of propagated.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.LogUtil;

public class DAICallbackWrapper implements DAICallback {

    private ComputeTask  task;
    private DAICallback callback;

    public DAICallbackWrapper(ComputeTask task, DAICallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        try {
            if (task.cancelled) {
                return;
            }

            // The flag is set before delivering, so any later delivery is dropped, and
            // TaskTimeoutMonitor treats the task as answered.
            task.cancelled = true;

            if (callback != null) {
                callback.onSuccess(results);
            }
        } catch (Throwable throwable) {
            LogUtil.b("DAICallbackWrapper", throwable.getMessage(), throwable);
        }
    }

    @Override
    public void onError(DAIError error) {
        try {
            if (task.cancelled) {
                return;
            }

            task.cancelled = true;

            if (callback != null) {
                // The inner try keeps a throwing callback from skipping the failure report below.
                try {
                    callback.onError(error);
                } catch (Throwable throwable) {
                    LogUtil.b("DAICallbackWrapper", throwable.getMessage(), throwable);
                }
            }


            if (error != null) {
                // Reported with the task's model name and the error's own code; a null error is
                // delivered but not reported.
                ComputeResourceController.reportFailure(task.modelName, "", error.errorCode, "");
            }
            if (LogUtil.a()) {
                LogUtil.d(task.modelName, "模型运行失败!", error);
            }
        } catch (Throwable throwable) {
            LogUtil.b("DAICallbackWrapper", throwable.getMessage(), throwable);
        }
    }
}
