/*
 * Flat message body of public string fields plus one list, with no logic of its own. Every field
 * starts as null, so code that reads it must check each one before use. ext and platformMessages
 * are held as plain strings, so any structure inside them has to be parsed wherever they are
 * consumed.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialCompatBody extends BaseMsgBody {
    public String ext;
    public String actionTitle;
    public String mailNo;
    public String orderId;
    public String title;
    public String action;
    public String actionCode;
    public String mailCompanyName;
    public String text;
    public String name;
    public String avatar;
    public String logo;
    public String source;
    public String contentHighlight;
    public String content;
    /**
     * Uses the same OfficialCompatSubPoint type as OfficialCompatCategoryDetailItem.subPoints, so
     * entries can move between the two without conversion.
     */
    public List<OfficialCompatSubPoint> subPoints;
    public String appName;
    public String link;
    public String platformMessages;
    public String mainDesc;
    public String mainPic;
    public String iconUrl;
    public String picUrl;
    public String url;


}
