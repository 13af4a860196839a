// Stand-in for the page container's page kinds (com.taobao.vessel.utils.VesselType): the kind of view a url or data is shown in.
package com.taobao.vessel.utils;

public enum VesselType {
    Weex,
    H5,
    Native
}
