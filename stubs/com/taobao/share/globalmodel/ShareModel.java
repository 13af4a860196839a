// Stand-in for the share SDK's share model (com.taobao.share.globalmodel.ShareModel): the content of one share, its target and its picture.
package com.taobao.share.globalmodel;

public class ShareModel {
    public TBShareContent content;
    public String target;
    public String imgPath;

    public TBShareContent a() {
        return content;
    }
}
