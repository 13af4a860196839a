// Stand-in for the share SDK's share context as a holder (com.taobao.share.globalmodel.ShareModelHolder): the share model being shared.
package com.taobao.share.globalmodel;

public class ShareModelHolder extends b {
    public ShareModel getModel() {
        return a();
    }
}
