/*
 * Shared constants for the detail page: a horizontal margin in pixels taken from DisplayUtils4 and
 * one fixed key string.
 */
package app.media;

import app.core.DisplayUtils4;
import com.android.alibaba.ip.runtime.IpChange;

public class DetailConstants2 {
    /**
     * Same value as DisplayUtils4.SIZE_12.
     */
    public static final int DETAIL_HMARGIN = DisplayUtils4.SIZE_12;
    public static final String MSOA_MEASURE_REFRESH_DETAIL = "measure_refresh_detail";
    public static transient volatile IpChange $ipChange;
}
