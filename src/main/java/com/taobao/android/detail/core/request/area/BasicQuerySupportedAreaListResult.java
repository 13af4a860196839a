/*
 * Serializable holder pairing a list of area entries with an integer type code.
 */
package com.taobao.android.detail.core.request.area;

import com.taobao.tao.sku.uimodel.AreaNewItemVO;

import java.io.Serializable;
import java.util.List;

public class BasicQuerySupportedAreaListResult implements Serializable {

    public List<AreaNewItemVO> branches;    //地区信息
    /**
     * Defaults to 0 when unset; nothing in this class reads or checks it.
     */
    public int type;
}
