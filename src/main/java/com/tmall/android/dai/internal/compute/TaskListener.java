/*
 * Interface through which a ComputeThread is passed to a listener in onTask.
 */
package com.tmall.android.dai.internal.compute;

public interface TaskListener {

    void onTask(ComputeThread theadLooper);
    
}
