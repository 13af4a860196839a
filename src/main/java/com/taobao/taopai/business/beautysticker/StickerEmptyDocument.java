/*
 * Member-less StickerDocument1 used as a marker. loadDocumentOrEmpty returns it when loading
 * throws, and prefetchNonEmpty skips fetching for it.
 */
package com.taobao.taopai.business.beautysticker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.content.StickerDocument1;

public class StickerEmptyDocument implements StickerDocument1 {
    
    public static transient volatile IpChange $ipChange;

}
