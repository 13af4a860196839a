/*
 * Maps an integer quality code to a WXImageQuality value.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.dom.WXImageQuality;

public class ImageQualityMapper {
    public static transient volatile IpChange $ipChange;

    public static WXImageQuality toQuality(int intQuality){
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            return (WXImageQuality) ipChange.ipc$dispatch("a.(I)Lcom/taobao/weex/dom/WXImageQuality;",new Object[]{intQuality});

        // Codes 0 to 4 map to ORIGINAL, LOW, NORMAL, HIGH and AUTO; any other value, such as -1 or
        // 5, falls back to NORMAL.
        return  intQuality == 0 ? WXImageQuality.ORIGINAL
                : intQuality == 1 ? WXImageQuality.LOW
                : intQuality == 2 ? WXImageQuality.NORMAL
                : intQuality == 3 ? WXImageQuality.HIGH
                : intQuality == 4 ? WXImageQuality.AUTO
                : WXImageQuality.NORMAL;
    }

}
