package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.IDataObject;

/**
 * Carries four DeployData payloads. Each one is null unless it has been set.
 */
public class PatchPacket implements IDataObject {
    /**
     * Hot-patch hook; when set, calls are dispatched through it.
     */
    public static transient volatile IpChange $ipChange;

    public DeployData grayDTO;
    public DeployData abtestDTO;
    public DeployData pageRouterDTO;
    public DeployData pathRouterDTO;
}
