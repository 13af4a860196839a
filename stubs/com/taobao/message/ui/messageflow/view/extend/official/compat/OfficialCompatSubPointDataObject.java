// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatSubPointDataObject, a class that the first commit uses and holds in no file of its package, written from its callers: A compat card's sub point as its row shows it: the button's text and colour, and the link it opens.
package com.taobao.message.ui.messageflow.view.extend.official.compat;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatSubPoint;

import java.io.Serializable;

/**
 * A compat card's sub point as its row shows it: the button's text and colour, and the link it
 * opens.
 */
public class OfficialCompatSubPointDataObject implements Serializable {
    public String targetUrl;
    public String displayName;
    public String animationType;
    public String textColor;

    public OfficialCompatSubPointDataObject(OfficialCompatSubPoint point) {
        this.targetUrl = point.targetUrl;
        this.displayName = point.displayName;
        this.animationType = point.animationType;
        this.textColor = point.textColor;
    }
}
