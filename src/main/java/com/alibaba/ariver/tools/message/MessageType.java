/*
 * Lists the message types exchanged with the tools server, each pairing a wire string with a
 * Chinese description. A static map built from the wire strings lets stringToMessageType turn an
 * incoming "messageType" value back into a constant. toString returns the wire string, so a
 * constant prints exactly as it is sent.
 */
package com.alibaba.ariver.tools.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Message type enum
 *
 */
public enum MessageType {
    /**
     * Close connection
     */
    CLOSE("close", "断开"),
    /**
     * Handshake message
     */
    HANDSHAKE("handshake", "握手消息，主要是拿唯一的deviceId"),
    /**
     * Server request client httpRequest
     */
    HTTP_REQUEST("httpRequest", "小程序的httpRequest/request调用"),
    /**
     * Server request client RPC
     */
    RPC("rpc", "小程序的rpc调用"),
    /**
     * Server request client JSAPI
     */
    JSAPI_CALL("jsapiCall", "小程序的jsapi调用"),
    /**
     * Client get switch value
     */
    SWITCH("switch", "客户端获取开关值"),
    /**
     * These timing and error reports have no doc comment; their wire strings are the first
     * constructor argument.
     */
    STARTUP_TIME("startupTime", "启动耗时，包含框架和业务耗时"),
    RESOURCE_LOAD_TIME("resourceLoadTime", "资源加载耗时"),
    JSAPI_EXECUTE_TIME("jsapiExecuteTime", "JSAPI执行耗时"),
    WORKER_ERROR("workerError", "worker报错，包含框架和业务的报错"),
    RENDER_ERROR("renderError", "render报错，为框架报错"),
    /**
     * Server mock httpRequest
     */
    HTTP_REQUEST_MOCK("httpRequestMock", "业务httpRequest mock"),
    /**
     * Server mock RPC
     */
    RPC_MOCK("rpcMock", "业务rpc mock"),
    /**
     * Server mock jsApi
     */
    JSAPI_MOCK("jsapiMock", "JSAPI调用结果mock"),
    /**
     * Server mock switch
     */
    SWITCH_MOCK("switchMock", "开关mock"),
    JSAPI_EXECUTE_DELAY_CONFIG("jsApiExecuteDelayConfig", "弱网测试配置信息"),
    RESOURCE_INFO("resourceInfo", "资源加载信息"),
    HTTP_INJECT_TEST_CONFIG("httpInjectTestConfig", "http接口注入测试配置"),
    /**
     * The name and wire string differ here: HTTP_INJECT_TEST_FINISH is sent and parsed as
     * "httpInjectTestResult".
     */
    HTTP_INJECT_TEST_FINISH("httpInjectTestResult", "http接口注入测试结果"),
    /**
     * Server request client restart app
     */
    RESTART_APP("restartApp", "重启小程序，注入测试用"),
    /**
     * Report client T2 time
     */
    T2("t2", "上报客户端T2时间"),
    /**
     * Report page resources
     */
    RESOURCE("resource", "上报页面资源"),
    HEARTBEAT("heartbeat", "心跳消息"),
    /**
     * Blank screen message
     */
    BLANK_SCREEN("blankScreen", "白屏消息"),
    /**
     * Page exit
     */
    PAGE_EXIT("pageExit", "页面退出"),
    /**
     * Page hide
     */
    PAGE_HIDE("pageHide", "页面隐藏"),
    /**
     * The lone semicolon ends the constant list so that fields and methods can follow.
     */
    ;

    /**
     * msgType is the value written to and matched against the "messageType" JSON field;
     * description is only handed out by getDescription.
     */
    private String msgType;
    private String description;

    MessageType(String msgType, String description) {
        this.msgType = msgType;
        this.description = description;
    }

    public String getType() {
        return msgType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lookup from wire string to constant, filled in the static block below after the constants
     * exist. A new constant must be added there by hand, or stringToMessageType returns null for
     * it.
     */
    private static Map<String, MessageType> sEnumMap = new HashMap<>();

    static {
        sEnumMap.put(CLOSE.getType(), CLOSE);
        sEnumMap.put(HANDSHAKE.getType(), HANDSHAKE);
        sEnumMap.put(HTTP_REQUEST.getType(), HTTP_REQUEST);
        sEnumMap.put(RPC.getType(), RPC);
        sEnumMap.put(JSAPI_CALL.getType(), JSAPI_CALL);
        sEnumMap.put(SWITCH.getType(), SWITCH);
        sEnumMap.put(STARTUP_TIME.getType(), STARTUP_TIME);
        sEnumMap.put(RESOURCE_LOAD_TIME.getType(), RESOURCE_LOAD_TIME);
        sEnumMap.put(JSAPI_EXECUTE_TIME.getType(), JSAPI_EXECUTE_TIME);
        sEnumMap.put(WORKER_ERROR.getType(), WORKER_ERROR);
        sEnumMap.put(RENDER_ERROR.getType(), RENDER_ERROR);
        sEnumMap.put(HTTP_REQUEST_MOCK.getType(), HTTP_REQUEST_MOCK);
        sEnumMap.put(RPC_MOCK.getType(), RPC_MOCK);
        sEnumMap.put(JSAPI_MOCK.getType(), JSAPI_MOCK);
        sEnumMap.put(SWITCH_MOCK.getType(), SWITCH_MOCK);
        sEnumMap.put(JSAPI_EXECUTE_DELAY_CONFIG.getType(), JSAPI_EXECUTE_DELAY_CONFIG);
        sEnumMap.put(RESOURCE_INFO.getType(), RESOURCE_INFO);
        sEnumMap.put(HTTP_INJECT_TEST_CONFIG.getType(), HTTP_INJECT_TEST_CONFIG);
        sEnumMap.put(HTTP_INJECT_TEST_FINISH.getType(), HTTP_INJECT_TEST_FINISH);
        sEnumMap.put(RESTART_APP.getType(), RESTART_APP);
        sEnumMap.put(T2.getType(), T2);
        sEnumMap.put(RESOURCE.getType(), RESOURCE);
        sEnumMap.put(BLANK_SCREEN.getType(), BLANK_SCREEN);
        sEnumMap.put(HEARTBEAT.getType(), HEARTBEAT);
        sEnumMap.put(PAGE_EXIT.getType(), PAGE_EXIT);
        sEnumMap.put(PAGE_HIDE.getType(), PAGE_HIDE);

    }


    /**
     * Exact, case-sensitive lookup: "handshake" gives HANDSHAKE, while "Handshake", null or an
     * unknown string gives null.
     */
    public static MessageType stringToMessageType(String eventId) {
        return sEnumMap.get(eventId);
    }

    /**
     * Returns the wire string rather than the constant name, so T2 prints as "t2" and
     * HTTP_INJECT_TEST_FINISH as "httpInjectTestResult".
     */
    @Override
    public String toString() {
        return msgType;
    }
}
