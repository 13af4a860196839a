// Stand-in for the boot images' reply (com.taobao.bootimage.data.BootImageInfoResponse): its data is the boot images on offer.
package com.taobao.bootimage.data;

import mtopsdk.mtop.domain.BaseOutDo;

public class BootImageInfoResponse extends BaseOutDo {
    public BootImageData data;

    @Override
    public BootImageData getData() {
        return data;
    }
}
