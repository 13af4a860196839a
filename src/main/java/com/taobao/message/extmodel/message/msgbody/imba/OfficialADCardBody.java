/*
 * Card message body made of five public string fields with no logic; each field stays null until
 * assigned.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialADCardBody extends BaseMsgBody {

    public String title;
    public String iconUrl;
    public String actionUrl;
    public String summary;
    public String content;

}
