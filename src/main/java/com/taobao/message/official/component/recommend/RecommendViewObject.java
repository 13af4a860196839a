package com.taobao.message.official.component.recommend;

import android.databinding.ObservableList;

/**
 * A recommended-accounts section or one account in it, as RecommendService parses them: a section
 * has its name, icon, priority, time to live, "more" link and its accounts (list); an account its
 * id, name, icon, description and follow status (1 once followed). Sections sort by priority.
 */
public class RecommendViewObject implements Comparable<RecommendViewObject> {
    public String id;
    public String key;
    public String name;
    public String iconUrl;
    public String desc;
    public int status;
    public long ttl;
    public int priority;
    public boolean moreShow;
    public String moreText;
    public String moreUrl;
    public ObservableList<RecommendViewObject> list;

    public boolean isSubScribed() {
        return status == 1;
    }

    @Override
    public int compareTo(RecommendViewObject other) {
        return Integer.compare(priority, other.priority);
    }
}
