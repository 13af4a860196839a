/*
 * Request object for uploading self-diagnose content: the API name, version 1.0 and ecode and
 * session flags, plus one content string that stays null until set.
 */
package com.taobao.tao.diagnose.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 上传应用诊断日志
 * 
 */
public class UploadSelfdiagnoseContentRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String API_NAME   = "com.taobao.client.selfdiagnose.uploadSelfdiagnoseContent";


    public String VERSION    = "1.0";


    public boolean NEED_ECODE    = true;

    public boolean NEED_SESSION = true;

    /**
     * 诊断信息
     */
    public String content =null;


}
