/*
 * Identifies a load task by a numeric id and a non-null name.
 */
package com.taobao.taopai.download;

import android.support.annotation.NonNull;

public interface TaskIdentity {
    long getTaskId();

    @NonNull
    String getTaskName();
}
