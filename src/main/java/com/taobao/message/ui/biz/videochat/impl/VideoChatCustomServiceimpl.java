/*
 * Adapts the host app's logging, click tracking, app environment, preferences, thread pool,
 * dialogs and login events to the video-chat service interface, so the video-chat code can reach
 * these without depending on them directly. Most methods only forward to a shared helper or
 * singleton. The one piece of shared state is the kick-off listener and login service stored by
 * addLoginListener, which removeLoginListener later reuses. Every method first checks the static
 * $ipChange hook; when it is set, the call and its arguments go to ipc$dispatch and the method's
 * own body is skipped.
 */
package com.taobao.message.ui.biz.videochat.impl;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.ui.biz.videochat.custom.IVideoChatCustomService;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.statistic.CT;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.Map;

/**
 * Stateless apart from the two login fields below, so one instance can serve many callers, but
 * only one kick-off registration is tracked at a time.
 */
public class VideoChatCustomServiceimpl implements IVideoChatCustomService {
    /**
     * Dispatch hook checked at the top of each method; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Written by addLoginListener and read by removeLoginListener; each add call replaces the
     * previous value, so a later remove can only unregister the most recent listener.
     */
    private EventListener mKickOutEventListener;
    /**
     * Null until addLoginListener finds a service for the user context; removeLoginListener does
     * nothing while it is null.
     */
    private ILoginService iLoginService;

    /**
     * Builds a new logger object on every call rather than caching one; it keeps no state, so
     * separate instances behave the same.
     */
    @Override
    public ILogger getLogger(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ILogger)ipChange.ipc$dispatch("getLogger.()Lcom/taobao/message/ui/biz/videochat/custom/IVideoChatCustomService$ILogger;", new Object[]{this});
        }
        return new ILogger() {
            public static transient volatile IpChange $ipChange;

            // Debug and warn output are written at error level through MessageLog.e, while info
            // and verbose use their own MessageLog levels.
            @Override
            public void d(String tag, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, content});
                }else{
                    MessageLog.e(tag,content);
                }
            }

            @Override
            public void e(String tag, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, content});
                }else{
                    MessageLog.e(tag,content);
                }
            }

            @Override
            public void i(String tag, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, content});
                }else{
                    MessageLog.i(tag,content);
                }
            }

            @Override
            public void v(String tag, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, content});
                }else{
                    MessageLog.v(tag,content);
                }
            }

            @Override
            public void w(String tag, String content) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, content});
                }else{
                    MessageLog.e(tag,content);
                }
            }

            // The Throwable variants all log at error level, with the throwable's message appended
            // after one space; for example, content "open failed" and message "timeout" are logged
            // as "open failed timeout".
            @Override
            public void d(String tag, String content, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, content, throwable});
                }else{
                    MessageLog.e(tag,content+" "+throwable.getMessage());
                }
            }

            @Override
            public void e(String tag, String content, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, content, throwable});
                }else{
                    MessageLog.e(tag,content+" "+throwable.getMessage());
                }
            }

            @Override
            public void i(String tag, String content, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, content, throwable});
                }else{
                    MessageLog.e(tag,content+" "+throwable.getMessage());
                }
            }

            @Override
            public void v(String tag, String content, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, content, throwable});
                }else{
                    MessageLog.e(tag,content+" "+throwable.getMessage());
                }
            }

            @Override
            public void w(String tag, String content, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, content, throwable});
                }else{
                    MessageLog.e(tag,content+" "+throwable.getMessage());
                }
            }

            @Override
            public void controlClick(String page, String contorlName) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, contorlName});
                    return;
                }
                // Recorded as a button click on the given page with no extra arguments.
                UTWrapper.recordClick(page, CT.Button, contorlName, null, null);
            }

            @Override
            public void controlClick(String page, String contorlName, String arg2, String arg3) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, contorlName, arg2, arg3});
                    return;
                }
                // arg2 and arg3 are not passed on, so this records exactly the same event as the
                // two-argument overload.
                UTWrapper.recordClick(page, CT.Button, contorlName, null, null);
            }

            @Override
            public void controlClick(String page, String contorlName, String arg2, String arg3, Map<String, String> args) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, contorlName, arg2, arg3, args});
                    return;
                }
                // Only this overload passes the args map into the click trace, going through
                // TraceUtils rather than UTWrapper.
                TraceUtils.traceClickWithoutActivity(page, CT.Button,contorlName, args);
            }

            @Override
            public void customEvent(String page,int eventType, String eventId, String arg2, String arg3, Map<String, String> args) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("customEvent.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, new Integer(eventType), eventId, arg2, arg3, args});
                    return;
                }
                // Every parameter is forwarded unchanged, including the numeric event type.
                TraceUtils.traceWithoutActivity(page,eventType,eventId,arg2,arg3,args);
            }

        };
    }

    @Override
    public Application getApplication(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Application)ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[]{this});
        }
        // Application comes from the shared Env helper rather than from any context passed in.
        return Env.getApplication();
    }

    @Override
    public String getAppkey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getAppkey.()Ljava/lang/String;", new Object[]{this});
        }
        // The app key and the foreground state both come from the operation object registered on
        // the VideoChatCustomManager singleton, so that object must already be set before these
        // are called.
        return VideoChatCustomManager.getInstance().getVideoChatCustomOperation().getAppKey();
    }

    @Override
    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isDebug.()Z", new Object[]{this})).booleanValue();
        }
        return Env.isDebug();
    }

    @Override
    public boolean isTaoRelatedUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isTaoRelatedUserId.(Ljava/lang/String;)Z", new Object[]{this, userId})).booleanValue();
        }
        // True when the id passes either account check, so an id that matches only the second
        // check still counts.
        return AccountUtils.isCnTaobaoUserId(userId)||AccountUtils.isCnhHupanUserId(userId);
    }

    @Override
    public String getShortNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getShortNick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, nick});
        }
        return AccountUtils.getShortNick(nick);
    }

    @Override
    public boolean isForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isForeground.()Z", new Object[]{this})).booleanValue();
        }
        return VideoChatCustomManager.getInstance().getVideoChatCustomOperation().isForeground();
    }

    @Override
    public long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue();
        }
        // Time comes from ConfigManager's time provider rather than the device clock, keeping
        // timestamps consistent with the rest of the messaging code.
        return ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
    }

    @Override
    public SharedPreferences getSharedpreferences(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SharedPreferences)ipChange.ipc$dispatch("getSharedpreferences.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;", new Object[]{this, context, fileName});
        }
        // Preference files are opened through ImPreferencesUtil, so the name passed here is
        // resolved the way the messaging preferences store resolves it.
        return ImPreferencesUtil.getPreferences(context, fileName);
    }

    @Override
    public void asyncRun(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("asyncRun.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // The runnable is wrapped in a BaseRunnable because the shared thread pool accepts that
        // type; the caller's runnable runs on a pool thread, not on the calling thread.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        });
    }

    @Override
    public void showDialog(Context context, boolean cancelableOnBack, String message, String leftBtnString, DialogInterface.OnClickListener clickLeftListener, String rightBtnString, DialogInterface.OnClickListener clickRightListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDialog.(Landroid/content/Context;ZLjava/lang/String;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{this, context, new Boolean(cancelableOnBack), message, leftBtnString, clickLeftListener, rightBtnString, clickRightListener});
            return;
        }

        // The left button becomes the dialog's positive action and the right button its negative
        // action, and both use the normal button style.
        TBMaterialDialog build = new TBMaterialDialog.Builder(context)
                .content(message)
                .positiveText(leftBtnString).positiveType(TBButtonType.NORMAL)
                .negativeText(rightBtnString).negativeType(TBButtonType.NORMAL)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    // Hands the left listener an adapter over the dialog so it can cancel or
                    // dismiss it; which is always 0 here, so the listener can't tell the buttons
                    // apart by that value.
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                            return;
                        }
                        clickLeftListener.onClick(new DialogInterface() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void cancel() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("cancel.()V", new Object[]{this});
                                    return;
                                }
                                // Both cancel and dismiss forward straight to the TBMaterialDialog
                                // that fired the click.
                                dialog.cancel();
                            }

                            @Override
                            public void dismiss() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("dismiss.()V", new Object[]{this});
                                    return;
                                }
                                dialog.dismiss();
                            }
                        },0);
                    }
                })
                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    // Mirrors the positive callback for the right button, again passing 0 as
                    // which.
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                            return;
                        }
                        clickRightListener.onClick(new DialogInterface() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void cancel() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("cancel.()V", new Object[]{this});
                                    return;
                                }
                                dialog.cancel();
                            }

                            @Override
                            public void dismiss() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("dismiss.()V", new Object[]{this});
                                    return;
                                }
                                dialog.dismiss();
                            }
                        },0);
                    }
                })
                .build();

        // Unless the dispatch hook is set, this listener does nothing, so cancelling with back or
        // an outside touch calls neither button listener.
        build.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCancel(DialogInterface dialog) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                }
            }
        });
        // The cancelableOnBack flag is applied to cancelling on an outside touch and on back.
        build.setCanceledOnTouchOutside(cancelableOnBack);
        build.setCancelable(cancelableOnBack);
        // Shown right away on the given context, so that context must be able to host a dialog.
        build.show();
    }

    @Override
    public void addLoginListener(UserContext userContext, ILoginListener iLoginListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/taobao/message/ui/biz/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{this, userContext, iLoginListener});
            return;
        }
        // The listener is stored in a field before the service lookup, so removeLoginListener can
        // later unregister the same object.
        mKickOutEventListener = new EventListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onEvent(Event<?> event) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                    return;
                }
                // A null event is ignored; any other event type than the kick-off one is dropped
                // without a callback.
                if(event == null){
                    return;
                }
                // event type of a kick-off
                if(TextUtils.equals(event.type, "00009")){
                    iLoginListener.onKickOff();
                }
            }
        };
        // The login service is looked up per user, by the context's identifier and identity type;
        // if none is found, nothing is registered and the stored service stays null.
        iLoginService = GlobalContainer.getInstance().get(ILoginService.class, userContext.getIdentifier(), userContext.getIdentityType());
        if(iLoginService != null){
            iLoginService.registerLoginListener(mKickOutEventListener);
        }
    }

    @Override
    public void removeLoginListener(UserContext userContext, ILoginListener iLoginListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/taobao/message/ui/biz/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{this, userContext, iLoginListener});
            return;
        }
        // Returns early when no login service was found, which includes any call made before
        // addLoginListener.
        if(null == iLoginService){
            return;
        }
        // The arguments are not used here; it unregisters whatever listener the last
        // addLoginListener call stored, from the service found by that call.
        iLoginService.unRegisterListener(mKickOutEventListener);
    }

    /**
     * Without the dispatch hook this method does nothing, so the callback is never called and no
     * data is sent.
     */
    @Override
    public void commitLogDataToServer(String s, int i, Map<String, Object> map, CallBack2 iCompared) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commitLogDataToServer.(Ljava/lang/String;ILjava/util/Map;Lcom/taobao/message/kit/callback/CallBack2;)V", new Object[]{this, s, new Integer(i), map, iCompared});
        }
    }

    @Override
    public String getFullVersionName(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getFullVersionName.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the fixed string "android" instead of an actual version name.
        return "android";
    }
}
