/*
 * Text card body whose main slots each pair a value with a color through OfficialTextCardItem,
 * plus a footer and a list of labeled rows.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class OfficialTextCardBody extends BaseMsgBody {

    public String actionUrl;
    public OfficialTextCardItem title;
    public OfficialTextCardItem desc;
    public OfficialTextCardItem date;
    /**
     * Unlike OfficialTextFuncCardBody, remark here is a plain value and color item with no icon.
     */
    public OfficialTextCardItem remark;
    public String footIcon;
    public String footText;
    public List<OfficialTextCardListItem> fields;


}
