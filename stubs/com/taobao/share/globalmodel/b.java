// Stand-in for the share SDK's share context (com.taobao.share.globalmodel.b, short name): the share model being shared.
package com.taobao.share.globalmodel;

public class b {
    public ShareModel model;

    public ShareModel a() {
        return model;
    }
}
