/*
 * Card message body of public fields with no logic, nesting one OfficialFeedBottomItem and a list
 * of OfficialRecommandItem, all null until set.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialFeedCardBody extends BaseMsgBody {

    public String title;
    public String addr;
    public String tipText;
    public String actionUrl;
    public String content;
    public String imageUrl;
    public OfficialFeedBottomItem bottom;
    public List<OfficialRecommandItem> recommand;

}
