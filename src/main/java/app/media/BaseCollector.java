/*
 * Base for collectors, holding only a category string that starts as null.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Class: BaseCollector
 */

public class BaseCollector {

    public static transient volatile IpChange $ipChange;

    public String category = null;
}
