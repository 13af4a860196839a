// Stand-in for the page-transition library's situation (com.taobao.android.activitytransition.config.PageSituation): a screen opened by a link containing uri and uriParamContains, known by its id.
package com.taobao.android.activitytransition.config;

public class PageSituation {
    public String sid;
    public String uri;
    public String uriParamContains;

    /** Any way the screen is opened. */
    public static PageSituation universalSituation() {
        PageSituation situation = new PageSituation();
        situation.sid = "*";
        return situation;
    }
}
