/*
 * Maps an integer code to a Weex image quality level, which the image loader uses when it builds a
 * resized url.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.dom.WXImageQuality;

/**
 * 枚举映射
 */
public class ImageQualityMapper {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * It converts the int value to quality enumeration type.
     */
    public static WXImageQuality toQuality(int limitSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WXImageQuality) ipChange.ipc$dispatch("a.(I)Lcom/taobao/weex/dom/WXImageQuality;", new Object[]{new Integer(limitSize)});
        }
        // Codes 0 to 4 map to ORIGINAL, LOW, NORMAL, HIGH and AUTO in that order. Any other value,
        // such as -1 or 7, falls through to NORMAL.
        if (0 == limitSize) {
            return WXImageQuality.ORIGINAL;
        }
        if (1 == limitSize) {
            return WXImageQuality.LOW;
        }
        if (2 == limitSize) {
            return WXImageQuality.NORMAL;
        }
        if (3 == limitSize) {
            return WXImageQuality.HIGH;
        }
        if (4 == limitSize) {
            return WXImageQuality.AUTO;
        }
        return WXImageQuality.NORMAL;
    }

}
