// Stand-in for the pop-up layer library's pop-up configuration: its source JSON, id (uuid), view type, view parameters and extra JSON, whether it is embedded, and its frequency limit.
package com.alibaba.poplayer.trigger;

public class BaseConfigItem {
    public String json;
    public String uuid;
    public String type;
    public String params;
    public String extra;
    public boolean embed;
    public Frequency freq;

    public static class Frequency {
        public int freqMaxCount;
    }
}
