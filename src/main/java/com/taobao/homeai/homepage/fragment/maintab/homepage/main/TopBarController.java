package com.taobao.homeai.homepage.fragment.maintab.homepage.main;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;

import app.media.HomePageTags;

/**
 * Tag constants for the home top bar, plus the request type that fetches its data.
 */
public class TopBarController extends HomePageTags {
    public static transient volatile IpChange $ipChange;
    public static final String TAB_DESCRIPTION = "tab_index_description";
    public static final String TOP_BAR_TOGGLE = "top_bar_toggle";

    /**
     * This is an inner, non-static class, so every TopBarRequest needs an enclosing
     * TopBarController instance.
     */
    public class TopBarRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;
        public static final String API_NAME = "mtop.taobao.aihome.tac.execute";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public static final String msCodes = "2019030901";

        @Override
        public String getApiName() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? API_NAME : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }

        @Override
        public String getMSCode() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? msCodes : (String) ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
        }

        /**
         * Adds a parameter to the inherited paramMap. An existing key is overwritten.
         */
        public void put(String str, String str2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.paramMap.put(str, str2);
            } else {
                ipChange.ipc$dispatch("put.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            }
        }
    }
}
