// Stand-in for the detail SDK's com.taobao.android.detail.core.model.datamodel.area.AreaInfoModel: the supported-area answer that QuerySupportedAreaResult holds; no caller reads its fields, so it holds none.
package com.taobao.android.detail.core.model.datamodel.area;

import java.io.Serializable;

public class AreaInfoModel implements Serializable {
}
