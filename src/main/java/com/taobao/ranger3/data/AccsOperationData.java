/*
 * Mutable IDataObject holder pairing an op string, pageId and expId with a DeployData payload.
 */
package com.taobao.ranger3.data;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.IDataObject;

public class AccsOperationData implements IDataObject {

    public String op;
    public String pageId;
    public String expId;
    public DeployData data;

}
