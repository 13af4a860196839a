/*
 * Card message body of public fields with no logic, nesting a list of recommended items and a
 * bottom item.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialOnePlusNCardBody extends BaseMsgBody {

    public String actionUrl;
    public String title;
    public String imageUrl;
    public String tipTitle;
    public String content;
    public List<OfficialRecommandItem> recommand;
    public OfficialFeedBottomItem bottom;
    /**
     * Held as a single string rather than a list, so it must be split or parsed wherever it is
     * used.
     */
    public String imageArray;
    public String actionContent;
    /**
     * A primitive, so it reads as false when never set.
     */
    public boolean isVideo;

}
