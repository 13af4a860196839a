/*
 * Card message body of public fields with no logic. It nests one OfficialFeedBottomItem and a list
 * of OfficialRecommandItem, the same nested shapes OfficialFeedCardBody uses, and both stay null
 * until set.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialBrandCardBody extends BaseMsgBody {

    public String title;
    public String avatarUrl;
    public String level;
    public String content;
    public String imageUrl;
    public String actionUrl;
    public OfficialFeedBottomItem bottom;
    public List<OfficialRecommandItem> recommand;

}
