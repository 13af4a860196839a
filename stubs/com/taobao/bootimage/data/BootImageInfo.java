// Stand-in for one boot image (com.taobao.bootimage.data.BootImageInfo): what it shows, when and how often, and where a tap leads.
package com.taobao.bootimage.data;

public class BootImageInfo {
    public String itemId;
    public String bizType;
    public String from;
    /** How many times it may be fetched (0: no limit). */
    public int times;
    public long gmtStartMs;
    public long gmtEndMs;
    /** The least time between two showings (0: the config's default). */
    public long periodSeconds;
    /** How long it shows, in seconds. */
    public long waitTime;
    public long waitTimeOffsetSeconds;
    public boolean coldStart;
    public boolean hotStart;
    public String whiteList;
    public String blackList;
    public String targetUrl;
    public String imgUrl;
    public long removeBGDelayMs;
    public boolean needPackageApp;
    public boolean haveVoice;
    public String videoUrl;
    public String videoMd5;
    public String videoLocalPath;
}
