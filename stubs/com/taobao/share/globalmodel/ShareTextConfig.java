// Stand-in for the share SDK's text settings (com.taobao.share.globalmodel.ShareTextConfig): the prefix put before a share text.
package com.taobao.share.globalmodel;

public class ShareTextConfig {
    public String prefix;
}
