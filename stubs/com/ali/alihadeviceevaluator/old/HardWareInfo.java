// Stand-in for the device evaluator SDK's hardware info (com.ali.alihadeviceevaluator.old.HardWareInfo): rates the device from its processor count and memory class; h() is that level (0 high, 1 medium, 2 low).
package com.ali.alihadeviceevaluator.old;

import android.app.ActivityManager;
import android.content.Context;

public class HardWareInfo {

    private final Context context;

    public HardWareInfo(Context context) {
        this.context = context;
    }

    public int h() {
        final int cores = Runtime.getRuntime().availableProcessors();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int memoryClass = null != am ? am.getMemoryClass() : 0;
        if (cores >= 8 && memoryClass >= 256) {
            return 0;
        }
        if (cores >= 4 && memoryClass >= 128) {
            return 1;
        }
        return 2;
    }
}
