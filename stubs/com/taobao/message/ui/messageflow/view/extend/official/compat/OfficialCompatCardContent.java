// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's compat card message (the older message-center cards): the fields the default and CC rows show, its sub points, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.compat;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatSubPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of an official account's compat card message (the older message-center cards): the
 * fields the default and CC rows show, its sub points, and the link the card opens when it is
 * clicked.
 */
public class OfficialCompatCardContent {
    public String url;
    public String title;
    public String text;
    public String picUrl;
    public String source;
    public String name;
    public String logo;
    public String content;
    public String contentHighlight;
    public String mailNo;
    public String actionTitle;
    public String actionCode;
    public String iconUrl;
    public String mainPic;
    public String mainDesc;
    public List<OfficialCompatSubPointDataObject> subPoints;

    public OfficialCompatCardContent(OfficialCompatBody body) {
        this.url = body.action;
        this.title = body.title;
        this.text = body.text;
        this.picUrl = body.picUrl;
        this.source = body.source;
        this.name = body.name;
        this.logo = body.logo;
        this.content = body.content;
        this.contentHighlight = body.contentHighlight;
        this.mailNo = body.mailNo;
        this.actionTitle = body.actionTitle;
        this.actionCode = body.actionCode;
        this.iconUrl = body.iconUrl;
        this.mainPic = body.mainPic;
        this.mainDesc = body.mainDesc;
        if (body.subPoints != null) {
            subPoints = new ArrayList<>();
            for (OfficialCompatSubPoint point : body.subPoints) {
                if (point != null) {
                    subPoints.add(new OfficialCompatSubPointDataObject(point));
                }
            }
        }
    }
}
