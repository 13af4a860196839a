/*
 * Mtop request data object: private fields fix the API name and version and set both the ECODE and
 * session flags to false, while callers fill in the public bizName, groupId and url.
 */
package com.taobao.android.shake.mrecognizer.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLatourAudioserachSearchRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.latour.audioserach.search2";
    private String VERSION = "1.0";
    public String bizName;
    public String groupId;
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String url;
}
