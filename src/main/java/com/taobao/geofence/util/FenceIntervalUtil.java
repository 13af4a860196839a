/*
 * Decides whether enough time has passed since the last fence lookup, using the find-fence
 * interval read from FenceConfigParams.
 */
package com.taobao.geofence.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.config.FenceConfigParams;

public class FenceIntervalUtil {

    public static transient volatile IpChange $ipChange;


    public static boolean isIntervalElapsed(long currentTime, long lastTime, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(JJI)Z", new Object[]{new Long(currentTime), new Long(lastTime), new Integer(type)})).booleanValue();
        } else if (lastTime <= 0 || currentTime - lastTime >= FenceConfigParams.getInstance().getMixFindFenceIntveral() * 1000L) {
            return true;
        } else {
            return false;
        }
    }
}
