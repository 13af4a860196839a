/*
 * Serializable record of public string fields plus a list of OfficialCompatSubPoint, with no
 * logic.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;
import java.util.List;

public class OfficialCompatCategoryDetailItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible field
     * changes; changing it makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -5730614012182763238L;
    public String messageId;
    public String canRemindCancel;
    public String id;
    public String content;
    public String messageTypeId;
    public String code;
    public String msgAttr;
    public String sourceId;
    public String contentTemplet;
    public String tag;
    /**
     * Starts as "y" instead of null, as isDeleteInCloud does, so an instance whose value is never
     * assigned still reports "y".
     */
    public String useHeadPic = "y";
    public String sourceName;
    public String viewName;
    public String isRead;
    public String isDeleteInCloud = "y";
    public String title;
    public String actionUrl;
    public String time;
    public String sednerUserIcon;
    public String senderUserNick;
    public String summary;
    public String templetName;
    public List<OfficialCompatSubPoint> subPoints;
}
