// Stand-in for the seer SDK's watched action (com.alibaba.android.tb.seer.bean.Action): its name and the name each platform reports it by.
package com.alibaba.android.tb.seer.bean;

import java.util.HashMap;

public class Action {
    private String name;
    private HashMap<String, String> platformName = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<String, String> getPlatformName() {
        return platformName;
    }

    public void setPlatformName(HashMap<String, String> platformName) {
        this.platformName = platformName;
    }
}
