/*
 * Static slots for the router, the image loader and the page tracker; each is null until it is
 * assigned.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ServiceRegistry {

    public static transient volatile IpChange $ipChange;

    public static RouteBuilder router;

    public static ImageLoader4 imageLoader;

    public static TrackablePage pageTracker;

}
