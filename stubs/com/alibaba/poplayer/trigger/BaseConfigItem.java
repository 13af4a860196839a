// Stand-in for the pop-up layer library's pop-up configuration: its source JSON, whether it is embedded, and its frequency limit.
package com.alibaba.poplayer.trigger;

public class BaseConfigItem {
    public String json;
    public boolean embed;
    public Frequency freq;

    public static class Frequency {
        public int freqMaxCount;
    }
}
