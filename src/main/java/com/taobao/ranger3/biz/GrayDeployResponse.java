/*
 * A BaseOutDo response with no data field; getData always returns null.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class GrayDeployResponse extends BaseOutDo implements IDataObject {
    @Override
    public Object getData() {
        return null;
    }
}
