// Stand-in for the boot image's mock data (com.taobao.bootimage.data.BootImageMockData): boot images that stand in for the served ones until they expire.
package com.taobao.bootimage.data;

public class BootImageMockData extends BootImageData {
    public long mockExpireTimeMs;
}
