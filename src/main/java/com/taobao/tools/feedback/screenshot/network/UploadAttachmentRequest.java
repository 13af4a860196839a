/*
 * Holds data for an upload-attachment call: private fixed API name, version and flags, plus public
 * msCodes, an untyped parameter HashMap and a timeout.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadAttachmentRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    public String msCodes = "2020010400";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Raw HashMap, so keys and values are unchecked.
     */
    public HashMap paramMap = new HashMap();
    /**
     * Evaluates to 2000.
     */
    public int timeout = 2 * 1000;

}
