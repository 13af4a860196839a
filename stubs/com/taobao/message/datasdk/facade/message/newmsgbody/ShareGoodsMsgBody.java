// Stand-in for the data SDK's shared-goods body (com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody): a view over a shared item's content, under the names the older SDK's body binds (extActionUrl, itemId, extShareId, title, picUrl, price, footerText)
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

public class ShareGoodsMsgBody {
    private final Map<String, Object> originalData;

    public ShareGoodsMsgBody(Map<String, Object> originalData) {
        this.originalData = originalData;
    }

    public String getActionUrl() {
        return ValueUtil.getString(originalData, "extActionUrl");
    }

    public String getItemId() {
        return ValueUtil.getString(originalData, "itemId");
    }

    public String getExtShareId() {
        return ValueUtil.getString(originalData, "extShareId");
    }

    public String getTitle() {
        return ValueUtil.getString(originalData, "title");
    }

    public String getPicUrl() {
        return ValueUtil.getString(originalData, "picUrl");
    }

    public String getPrice() {
        return ValueUtil.getString(originalData, "price");
    }

    public String getFooterText() {
        return ValueUtil.getString(originalData, "footerText");
    }
}
