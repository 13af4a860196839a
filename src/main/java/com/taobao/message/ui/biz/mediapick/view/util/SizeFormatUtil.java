/*
 * Formats a byte count as a megabyte or kilobyte string, using 1024-based units, two decimal
 * places and rounding away from zero.
 */
package com.taobao.message.ui.biz.mediapick.view.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.math.BigDecimal;

public class SizeFormatUtil {

    public static transient volatile IpChange $ipChange;

    public static String bytes2KOrM(long size) {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("bytes2KOrM.(J)Ljava/lang/String;",new Object[]{size});
        }
        BigDecimal filesize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        // Exactly 1048576 bytes gives 1.0, which fails this test, so it prints as "1024.0K";
        // 1572864 bytes gives "1.5M".
        if (returnValue > 1) {
            return (returnValue + "M");
        }
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnValue + "K");
    }
}
