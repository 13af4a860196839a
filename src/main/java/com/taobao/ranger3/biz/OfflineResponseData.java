/*
 * Carries an offline response whose result field is a list of OperationData entries.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.OperationData;

import java.util.List;

public class OfflineResponseData implements IDataObject {
    public static transient volatile IpChange $ipChange;
    public List<OperationData> result;
}
