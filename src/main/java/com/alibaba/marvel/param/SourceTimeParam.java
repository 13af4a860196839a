/*
 * Adds a source start and stop time to the base class's extra-parameter flattening. It writes them
 * as decimal strings under sourceStartTime and sourceEndTime, after any extras. ipc$super gives an
 * installed IpChange a route to BaseParam.toMap, which the override would otherwise shadow.
 */
package com.alibaba.marvel.param;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class SourceTimeParam extends BaseParam {
    public static transient volatile IpChange $ipChange;

    public long sourceStartTimeUs;
    public long sourceStopTimeUs;

    @Override
    public void toMap(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        super.toMap(map);
        map.put("sourceStartTime", Long.toString(sourceStartTimeUs));
        map.put("sourceEndTime", Long.toString(sourceStopTimeUs));
    }

    // Instant reload hook for calling the superclass implementation
    public static Object ipc$super(SourceTimeParam param, String methodName, Object... args) throws InstantReloadException {
        // Only a method name whose hashCode equals this constant is accepted; any other name
        // throws, so each super method reached this way needs its own case.
        if (methodName.hashCode() != -2061370979) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/marvel/param/SourceTimeParam"));
        }
        param.super$toMap((Map) args[0]);
        return null;
    }

    /**
     * super.toMap can only be called from inside the subclass, so the static hook goes through
     * this private method.
     */
    private void super$toMap(Map map) {
        super.toMap(map);
    }
}
