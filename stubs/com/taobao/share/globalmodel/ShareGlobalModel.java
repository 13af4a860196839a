// Stand-in for the share SDK's current share (com.taobao.share.globalmodel.ShareGlobalModel): the content, model and text settings of the share in progress.
package com.taobao.share.globalmodel;

public class ShareGlobalModel {
    private static final ShareGlobalModel INSTANCE = new ShareGlobalModel();

    private TBShareContent shareContent;
    private ShareTextConfig textConfig;
    private ShareModel content = new ShareModel();

    public static ShareGlobalModel getInstance() {
        return INSTANCE;
    }

    public TBShareContent getShareContent() {
        return shareContent;
    }

    public void setShareContent(TBShareContent shareContent) {
        this.shareContent = shareContent;
        content.content = shareContent;
    }

    public ShareTextConfig getTextConfig() {
        return textConfig;
    }

    public ShareModel getContent() {
        return content;
    }
}
