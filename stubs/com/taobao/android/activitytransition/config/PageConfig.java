// Stand-in for the page-transition library's page entry (com.taobao.android.activitytransition.config.PageConfig): a screen by class name, the situations it is opened in, and its enter and exit animations by situation id ("*" for any).
package com.taobao.android.activitytransition.config;

import java.util.HashMap;
import java.util.List;

public class PageConfig {
    public String activityName;
    public List<PageSituation> situations;
    public HashMap<String, Object> enterAnimation;
    public HashMap<String, Object> exitAnimation;
}
