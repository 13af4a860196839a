// Stand-in for the location SDK's callback (com.taobao.location.client.TBLocationCallback): told the fix a location request found.
package com.taobao.location.client;

import com.taobao.location.common.TBLocationDTO;

public interface TBLocationCallback {

    void onLocationChanged(TBLocationDTO location);
}
