package com.taobao.message.ui.biz.videochat.custom;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.param.UserContext;

import java.util.Map;

/**
 * Host-side services the video chat module depends on, as the older chat's
 * IVideoChatCustomService without its app checks (isQN, isTM, isICBU, isTaobao). Utils forwards
 * to the one VideoChatCustomManager holds; its recycle clears it.
 */
public interface IVideoChatCustomService {

    void addLoginListener(UserContext userContext, ILoginListener listener);

    void removeLoginListener(UserContext userContext, ILoginListener listener);

    /** The result is reported through callBack, not by a return value. */
    void commitLogDataToServer(String module, int errorCode, Map<String, Object> params, CallBack2 callBack);

    long getServerTime();

    String getAppkey();

    boolean isDebug();

    ILogger getLogger();

    boolean isForeground();

    void asyncRun(Runnable runnable);

    String getFullVersionName();

    void showDialog(Context context, boolean canceled, String title, String message, DialogInterface.OnClickListener leftClickListener, String rightBtnName, DialogInterface.OnClickListener rightClickListener);

    boolean isTaoRelatedUserId(String id);

    String getShortNick(String longNick);

    Application getApplication();

    SharedPreferences getSharedpreferences(Context context, String name);

    /** The logging and tracking sink, the older chat's ILogger. */
    interface ILogger extends com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger {
    }

    /** Told when the account is kicked off, the older chat's ILoginListener. */
    interface ILoginListener extends com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILoginListener {
    }
}
