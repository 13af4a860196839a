// Stand-in for the page container's url typing (com.taobao.vessel.utils.VesselTypeUtils): a url that asks for Weex (wh_weex=true, or a _wx_tpl bundle) is a Weex page, any other a web page.
package com.taobao.vessel.utils;

public class VesselTypeUtils {

    public static VesselType getVesselType(String url) {
        if (url != null && (url.contains("wh_weex=true") || url.contains("_wx_tpl="))) {
            return VesselType.Weex;
        }
        return VesselType.H5;
    }
}
