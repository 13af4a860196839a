// Stand-in for the geofence SDK's fence data (com.taobao.fence.common.FenceDataDTO): the fences' data of each kind, as text.
package com.taobao.fence.common;

public class FenceDataDTO {
    public String locationStr;
    public String wifiStr;
    public String ibeaconStr;
}
