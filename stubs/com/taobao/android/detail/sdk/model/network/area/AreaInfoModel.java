// Stand-in for the detail SDK's com.taobao.android.detail.sdk.model.network.area.AreaInfoModel: the supported-area answer that QuerySupportedAreaResult holds; no caller reads its fields, so it holds none.
package com.taobao.android.detail.sdk.model.network.area;

import java.io.Serializable;

public class AreaInfoModel implements Serializable {
}
