// Stand-in for com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO: what a shared-goods message shows (item, title, price, picture, footer, link)
package com.taobao.message.ui.messageflow.view.extend.sharegoods;

public class ShareGoodsMsgVO {
    public String itemId;
    public String title;
    public String price;
    public String picUrl;
    public String footerIcon;
    public String footerText;
    public String footerRightText;
    public String subDesc;
    public String extActionUrl;
}
