/*
 * Serializable holder for three boolean entry switches and two tab styles, each style carrying a
 * hint version, a hint image and default selected and unselected images.
 */
package com.taobao.android.cmykit.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class IHomeEntryConfigData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean enableShow;
    public boolean enableToTalk;
    public boolean enablePetVideo;

    public TabStyle showTabStyle;
    public TabStyle squareTabStyle;

    public static class TabStyle implements Serializable{
        public static transient volatile IpChange $ipChange;
        public int hintVersion;//提示版本号
        public String hintPic;//提示气泡
        public String defaultUnSelectedPic;

        public String defaultSelectedPic;
    }
}
