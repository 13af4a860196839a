// Stand-in for a boot image as the config engine lists it (com.taobao.bootimage.data.BootImageTempInfo): the fields of BootImageInfo under the engine's names.
package com.taobao.bootimage.data;

public class BootImageTempInfo {
    public String itemId;
    public String bizType;
    public int times;
    public long startTime;
    public long endTime;
    public long periodSeconds;
    public long waitTime;
    public long waitTimeOffsetSeconds;
    public boolean coldStart;
    public boolean hotStart;
    public String whiteList;
    public String blackList;
    public String targetUrl;
    public String imgUrlAndroid;
    public long removeBGDelayMs;
    public boolean needPackageApp;
    public boolean haveVoice;
    public String videoUrl;
    public String videoMd5;
    public String videoLocalPath;
}
