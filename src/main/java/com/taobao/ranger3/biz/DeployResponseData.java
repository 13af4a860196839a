/*
 * Carries a deploy response: a list of DeployData pages, a list of OperationData abtests and a
 * list of Exper grays.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.OperationData;

import java.util.List;

public class DeployResponseData implements IDataObject {
    public static transient volatile IpChange $ipChange;
    public List<DeployData> pages;
    public List<OperationData> abtests;
    public List<Exper> grays;
}
