// Stand-in for the boot images' request (com.taobao.bootimage.data.BootImageInfoRequest); no file names its API, so mtop.taobao.bootimage.get is a stand-in name.
package com.taobao.bootimage.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BootImageInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.bootimage.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String sid;
    public double longitude;
    public double latitude;
    public int deviceScore;
    public String extension;
}
