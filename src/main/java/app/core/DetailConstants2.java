/*
 * Holds a shared string key and a horizontal detail margin copied from DisplayUtils4.SIZE_12 when
 * the class loads.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DetailConstants2 {
    public static transient volatile IpChange $ipChange;
    public static final String MSOA_MEASURE_REFRESH_DETAIL = "measure_refresh_detail";
    public static final int DETAIL_HMARGIN = DisplayUtils4.SIZE_12;
}
