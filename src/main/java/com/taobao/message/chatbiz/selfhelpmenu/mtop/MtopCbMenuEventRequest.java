/*
 * Describes one MTOP call whose API name defaults to "mtop.cb.menu.event" at version "1.0", with
 * the ecode and session flags both starting true. It also carries two string references, one for a
 * handler and one for an event, which stay null until set. Every field is private and is reached
 * through its own getter and setter pair.
 */
package com.taobao.message.chatbiz.selfhelpmenu.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCbMenuEventRequest implements IMTOPDataObject{
    // 接口名
    private String  API_NAME = "mtop.cb.menu.event";
    // 接口版本号
    private String  VERSION  = "1.0";
    // 入参是是否需要ecode
    private boolean NEED_ECODE = true;
    // 是否需要session
    private boolean NEED_SESSION = true;

    // 实例的引用
    private String handlerBonding = null;
    // 事件的引用
    private String eventBonding	 = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getHandlerBonding() {
        return handlerBonding;
    }

    public void setHandlerBonding(String handlerBonding) {
        this.handlerBonding = handlerBonding;
    }

    public String getEventBonding() {
        return eventBonding;
    }

    public void setEventBonding(String eventBonding) {
        this.eventBonding = eventBonding;
    }
}
