/*
 * Holds menu-load MTOP parameters as public mutable fields, defaulting to API "mtop.cb.menu.load"
 * at version "1.0", ecode and session off, group 1, app id "3" and a null account.
 */
package com.taobao.message.chatbiz.selfhelpmenu.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSelfHelpMenuRequest implements IMTOPDataObject{
    // 接口名
    public String  API_NAME = "mtop.cb.menu.load";
    // 接口版本号
    public String  VERSION  = "1.0";
    // 入参是是否需要ecode
    public boolean NEED_ECODE = false;
    // 是否需要session
    public boolean NEED_SESSION = false;

    public long  groupId = 1;

    public String appId  = String.valueOf(3);

    public String account = null;
}
