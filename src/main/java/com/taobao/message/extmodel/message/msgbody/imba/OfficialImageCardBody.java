/*
 * Image card body whose height and width are strings, so callers must parse them before using them
 * as numbers.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialImageCardBody extends BaseMsgBody {

    public String height;
    public String url;
    public String width;

}
