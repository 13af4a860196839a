// Stand-in for the pop-up layer library's pop-up configuration: its source JSON, id (uuid), view type, view parameters and extra JSON, whether it is embedded, its frequency limit, the share of users it is enabled for and its pre-checks.
package com.alibaba.poplayer.trigger;

public class BaseConfigItem {
    public String json;
    public String uuid;
    public String type;
    public String params;
    public String extra;
    public boolean embed;
    public Frequency freq;
    /** The share of users (per mille) the pop-up is enabled for. */
    public int enablePercent;
    /** The crowd pre-check: JSON with crowdList, strictMode, login, falseAction. */
    public String localCrowd;
    /** The user pre-check: JSON with the mtop api, version and params, strictMode, falseAction. */
    public String popPreCheckParams;

    public static class Frequency {
        public int freqMaxCount;
    }
}
