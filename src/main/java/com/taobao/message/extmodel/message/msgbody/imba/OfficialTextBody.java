/*
 * Message body carrying only a title string, null until assigned.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialTextBody extends BaseMsgBody {

    public String title;
}
