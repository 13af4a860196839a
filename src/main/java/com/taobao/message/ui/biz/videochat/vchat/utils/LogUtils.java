/*
 * Static logging and tracking front end for video chat. Every method forwards its arguments
 * unchanged to the logger returned by the custom service held in the VideoChatCustomManager
 * singleton. The manager, service and logger are looked up again on each call rather than cached,
 * so the next log call picks up a service or logger that has been replaced. What is written,
 * filtered or uploaded depends entirely on that logger.
 */
package com.taobao.message.ui.biz.videochat.vchat.utils;

import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;

import java.util.Map;

public class LogUtils {

    /**
     * Debug-level message. The d, e, i, v and w methods map one to one onto the logger's methods
     * of the same name and pass the tag and message through.
     */
    public static void d(String tag, String msg){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().d(tag,msg);
    }
    public static void e(String tag, String msg){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().e(tag,msg);

    }
    public static void i(String tag, String msg){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().i(tag,msg);

    }
    public static void v(String tag, String msg){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().v(tag,msg);

    }
    public static void w(String tag, String msg){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().w(tag,msg);

    }
    /**
     * The Throwable overloads hand the throwable to the logger's matching three-argument method,
     * so stack traces reach the same sink as plain messages.
     */
    public static void d(String tag, String msg , final Throwable throwable ){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().d(tag,msg,throwable);
    }
    public static void e(String tag, String msg , final Throwable throwable ){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().e(tag,msg,throwable);

    }
    public static void i(String tag, String msg , final Throwable throwable ){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().i(tag,msg,throwable);

    }
    public static void v(String tag, String msg , final Throwable throwable ){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().v(tag,msg,throwable);

    }
    public static void w(String tag, String msg , final Throwable throwable ){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().w(tag,msg,throwable);

    }
    /**
     * Click tracking identified only by page name and control name.
     */
    public static void controlClick(String pageName, String ctrlName) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(pageName,ctrlName);

    }
    /**
     * Same click event plus two free-form control parameters, passed through in order.
     */
    public static void controlClick(String pageName, String ctrlName, String controlParameter1, String controlParameter2){
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(pageName,ctrlName,controlParameter1,controlParameter2);

    }

    /**
     * Adds an extra key/value map to the four-string click event. The map reaches the logger as
     * is.
     */
    public static void controlClick(String pageName, String ctrlName, String controlParameter1, String controlParameter2, Map<String, String> args) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(pageName,ctrlName,controlParameter1,controlParameter2,args);

    }

    /**
     * Custom tracking event keyed by page name and a numeric event id, with three free-form
     * parameters and an extra map. The id is passed through without any range check.
     */
    public static void customEvent(String pageName, int eventId, String controlParameter1, String controlParameter2, String controlParameter3, Map<String, String> args) {
        VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().customEvent(pageName,eventId,controlParameter1,controlParameter2,controlParameter3,args);

    }
}
