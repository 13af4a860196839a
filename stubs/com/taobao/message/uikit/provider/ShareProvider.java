// Stand-in for com.taobao.message.uikit.provider.ShareProvider: the share panel that a business sets in ConfigManager (the code page hands it what to share)
package com.taobao.message.uikit.provider;

import android.app.Activity;

import java.util.Map;

public interface ShareProvider {

    void openShareComponent(Activity activity, ShareInfo shareInfo);

    class ShareInfo {
        public String title;
        public String desc;
        public String url;
        public String image;
        public Map<String, Object> extra;
    }
}
