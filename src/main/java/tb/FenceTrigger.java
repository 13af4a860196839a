package tb;

import com.taobao.geofence.util.Constants;

/**
 * One fence check of a kind of fence: the geohash of the fix that asked for it (null for wifi
 * and beacon checks) and whether its stay time was calculated first.
 */
public class FenceTrigger {

    private final Constants.FenceTypeEnum fenceType;
    private final String geoHashCode;
    private final boolean stayTimeCalculated;

    public FenceTrigger(Constants.FenceTypeEnum fenceType, String geoHashCode, boolean stayTimeCalculated) {
        this.fenceType = fenceType;
        this.geoHashCode = geoHashCode;
        this.stayTimeCalculated = stayTimeCalculated;
    }
}
