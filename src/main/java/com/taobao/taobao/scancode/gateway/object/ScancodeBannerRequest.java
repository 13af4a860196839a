package com.taobao.taobao.scancode.gateway.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The scan page's banner request: the activities shown above the viewfinder (their pictures,
 * links and ids come back as the reply's infos). The API name is in no file: a stand-in name.
 */
public class ScancodeBannerRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.scancode.banner.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String bizType = null;
}
