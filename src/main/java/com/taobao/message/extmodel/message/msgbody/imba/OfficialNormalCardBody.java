/*
 * Card message body of five public string fields with no logic; every field is null until
 * assigned.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialNormalCardBody extends BaseMsgBody {

    public String title;
    public String imageUrl;
    public String actionUrl;
    public String headText;
    public String content;
}
