/*
 * Serializable result with a public integer type and a list of area entries, which the empty
 * constructor leaves at 0 and null.
 */
package com.taobao.android.detail.sdk.request.area;

import com.taobao.tao.sku.uimodel.AreaNewItemVO;

import java.io.Serializable;
import java.util.List;

public class BasicQuerySupportedAreaListResult implements Serializable {
    public int type;
    public List<AreaNewItemVO> branches;

    public BasicQuerySupportedAreaListResult() {
    }
}
