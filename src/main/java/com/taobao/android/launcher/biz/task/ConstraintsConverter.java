/*
 * Builds WorkManager Constraints from a TaskConstraints value by copying each flag. It maps the
 * task's own network-type enum onto androidx.work.NetworkType one case at a time.
 */
package com.taobao.android.launcher.biz.task;

import android.os.Build;

import androidx.work.Constraints;

public class ConstraintsConverter {

    public static Constraints toWorkConstraints(TaskConstraints taskConstraints) {

        Constraints.Builder builder = new Constraints.Builder();
        // Device idle is only set on API 23 and up, matching the getter's RequiresApi(23); older
        // devices keep the builder default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setRequiresDeviceIdle(taskConstraints.isDeviceIdle());
        }
        // A network type with no case here leaves the builder default, and a null type throws
        // NullPointerException on the switch.
        switch (taskConstraints.getNetworkType()) {
            case NOT_REQUIRED:
                builder.setRequiredNetworkType(androidx.work.NetworkType.NOT_REQUIRED);
                break;
            case METERED:
                builder.setRequiredNetworkType(androidx.work.NetworkType.METERED);
                break;
            case NOT_ROAMING:
                builder.setRequiredNetworkType(androidx.work.NetworkType.NOT_ROAMING);
                break;
            case UNMETERED:
                builder.setRequiredNetworkType(androidx.work.NetworkType.UNMETERED);
                break;
            case CONNECTED:
                builder.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
                break;
        }
        builder.setRequiresCharging(taskConstraints.isCharging());
        builder.setRequiresBatteryNotLow(taskConstraints.isBatteryNotLow());
        builder.setRequiresStorageNotLow(taskConstraints.isStorageNotLow());
        return builder.build();
    }
}
