/*
 * Card message body of six public string fields with no logic; each is null until assigned.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialSingleCardBody extends BaseMsgBody {

    public String title;
    public String tipIcon;
    public String tipText;
    public String imageUrl;
    public String actionUrl;
    public String content;

}
