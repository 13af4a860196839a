// Stand-in for the boot image's data model (com.taobao.bootimage.data.BootImageData): the boot images on offer.
package com.taobao.bootimage.data;

import java.util.List;

public class BootImageData {
    public List<BootImageInfo> result;
}
