// Stand-in for the page-transition library's configuration (com.taobao.android.activitytransition.config.PAConfig): the pages that have their own transitions, and named transitions they refer to.
package com.taobao.android.activitytransition.config;

import java.util.List;
import java.util.Map;

public class PAConfig {
    public List<PageConfig> pages;
    public Map<String, List<AnimConfig>> transitions;
}
