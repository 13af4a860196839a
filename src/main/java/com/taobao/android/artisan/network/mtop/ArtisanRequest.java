/*
 * Holds one atmosphere pull call for the mtop SDK as public fields: API name, version, two flags
 * set false, and the app and extension strings.
 */
package com.taobao.android.artisan.network.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ArtisanRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String API_NAME = "mtop.wireless.artisan.atmosphere.pull";
    public String VERSION = "2.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String app;

    public String extension;

    public ArtisanRequest(){
    }
}
