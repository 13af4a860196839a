/*
 * Declares the host services that the video chat code calls through one object. These are login
 * kick-off listeners keyed by a UserContext, error log upload reported through a CallBack2, server
 * time, app key and host type flags, a logger, background work, a two-button dialog, nick lookups,
 * and access to the Application and SharedPreferences. VideoChatCustomManager stores one
 * implementation through registerVideoChatCustomService and hands it out through
 * getVideoChatCustomService. Its recycle method clears that implementation.
 */
package com.alibaba.mobileim.ui.videochat.custom;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.param.UserContext;

import java.util.Map;

public interface IVideoChatCustomService {

    void addLoginListener(UserContext userContext, ILoginListener listener);

    void removeLoginListener(UserContext userContext, ILoginListener listener);

    void commitLogDataToServer(String module, int errorCode, Map<String,Object> params, CallBack2 callBack);

    long getServerTime();

    String getAppkey();

    boolean isQN();

    boolean isTM();

    boolean isICBU();

    boolean isTaobao();

    boolean isDebug();

    ILogger getLogger();

    boolean isForeground();

    void asyncRun(Runnable runnable);

    String getFullVersionName();

    /**
     * The left button takes only a click listener and no name, while the right button takes both
     * rightBtnName and a listener.
     */
    void showDialog(final Context context, boolean canceled, String title, String message, DialogInterface.OnClickListener leftClickListener, String rightBtnName, DialogInterface.OnClickListener rightClickListener);

    boolean isTaoRelatedUserId(String id);

    String getShortNick(String longNick);

    Application getApplication();

    SharedPreferences getSharedpreferences(final Context context, final String name);

    /**
     * Offers log levels i, d, w, e and v, each with an optional Throwable. It also has tracking
     * calls that take a page name plus string arguments and an optional map.
     */
    public interface ILogger{
        void i(final String tag,final String content);
        void i(final String tag,final String content,Throwable throwable);
        void e(final String tag,final String content);
        void w(final String tag,final String content);
        void w(final String tag,final String content,Throwable throwable);
        void d(final String tag,final String content);
        void d(final String tag,final String content,Throwable throwable);
        void e(final String tag,final String content,Throwable throwable);
        void v(final String tag,final String content);
        void v(final String tag,final String content,Throwable throwable);
        void customEvent(String pageName,int eventId, String arg1, String arg2,String arg3,Map<String, String> args);
        void controlClick(String pageName, String arg1);
        void controlClick(String pageName,String arg1,String arg2,String arg3);
        void controlClick(String pageName,String arg1,String arg2,String arg3,Map<String, String> args);

    }
    /**
     * Passed to addLoginListener and removeLoginListener; onKickOff is its only callback.
     */
    public interface ILoginListener {
        void onKickOff();
    }
}
