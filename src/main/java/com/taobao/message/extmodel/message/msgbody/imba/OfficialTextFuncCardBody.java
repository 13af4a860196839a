/*
 * Text card body assembled from nested items: value and color pairs, a remark with an icon,
 * labeled rows, a button with a background color and a plain link item; it has no logic.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialTextFuncCardBody extends BaseMsgBody {

    public String actionUrl;
    public OfficialTextCardItem title;
    public OfficialTextCardItem desc;
    public OfficialTextCardItem date;
    public OfficialTextCardItem content;
    public OfficialTextCardRemarkItem remark;
    public List<OfficialTextCardListItem> fields;
    public OfficialJumpBtn btn;
    public OfficialJumpItem attach;


}
