/*
 * Request object for the diagnose upload API: beside the API name, version and ecode and session
 * flags it carries a diagnosis string, a feedback id and pidx, which start null, and a platform
 * that starts as ANDROID.
 */
package com.taobao.tao.diagnose.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 上传诊断信息
 * 
 */
public class DiagnoseUploadRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String API_NAME   = "com.taobao.client.diagnose.upload";


    public String VERSION    = "1.0";


    public boolean NEED_ECODE    = true;

    public boolean NEED_SESSION = true;

    /**
     * diagnose string
     */
    public String diagnoseInfo =null;


    /**
     * 用户反馈编号
     */
    public Long feedbackId =null;

    public String pidx=null;

    /**
     * 平台类型 ANDROID/IOS
     */
    public String platform="ANDROID";


}
