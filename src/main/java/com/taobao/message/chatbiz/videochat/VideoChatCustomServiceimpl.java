/*
 * Adapts the host app's services to the video chat module's IVideoChatCustomService contract. Each
 * method checks the static $ipChange hook first and, when it is null, delegates to an in-app
 * utility such as Env, SysUtil, AccountUtils, MessageLog, TraceUtils or ThreadPoolManager.
 * getLogger hands out an ILogger that sends log levels to MessageLog and sends click or custom
 * events to the tracking wrappers. showDialog builds a TBMaterialDialog and adapts its button
 * callbacks to platform DialogInterface listeners. addLoginListener and removeLoginListener share
 * the single iLoginCallBack field, so removal reaches only the callback stored by the most recent
 * add.
 */
package com.taobao.message.chatbiz.videochat;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alibaba.mobileim.channel.log.CommonLogManager;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.bc.login.ILoginCallBack;
import com.taobao.message.account.bc.login.LogonInfo;
import com.taobao.message.account.bc.login.WWLoginServiceManager;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.statistic.CT;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.List;
import java.util.Map;

/**
 * Holds no state apart from iLoginCallBack, so one instance can serve many callers for everything
 * except login registration.
 */
public class VideoChatCustomServiceimpl implements IVideoChatCustomService {
    // Hot-patch hook: when set, every call is routed through it instead of the local body.
    public static transient volatile IpChange $ipChange;
    /**
     * Login callback built by the latest addLoginListener call; null until the first add. A second
     * add replaces this reference while the earlier callback stays registered with its login
     * manager, and removeLoginListener only ever removes the one held here.
     */
    private ILoginCallBack iLoginCallBack;

    @Override
    public IVideoChatCustomService.ILogger getLogger() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (IVideoChatCustomService.ILogger)ipChange.ipc$dispatch("getLogger.()Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService$ILogger;", new Object[]{this}) : new IVideoChatCustomService.ILogger() {
            public static transient volatile IpChange $ipChange;

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void d(String tag, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
                } else if (MessageLog.isDebug()) {
                    MessageLog.d(tag, message);
                }
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void e(String tag, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
                    return;
                }
                MessageLog.e(tag, message);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void i(String tag, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
                    return;
                }
                MessageLog.i(tag, message);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void v(String tag, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
                    return;
                }
                MessageLog.v(tag, message);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void w(String tag, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
                    return;
                }
                MessageLog.w(tag, message);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void d(String tag, String message, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, throwable});
                } else if (MessageLog.isDebug()) {
                    // The concatenation sits inside the debug check, so the combined string is
                    // only built when debug logging is on.
                    MessageLog.d(tag, message + " " + throwable.getMessage());
                }
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void e(String tag, String message, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, throwable});
                    return;
                }
                // No stack trace is written here or in the i, v and w overloads; only the message
                // string reaches MessageLog.
                MessageLog.e(tag, message + " " + throwable.getMessage());
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void i(String tag, String message, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, throwable});
                    return;
                }
                MessageLog.i(tag, message + " " + throwable.getMessage());
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void v(String tag, String message, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, throwable});
                    return;
                }
                MessageLog.v(tag, message + " " + throwable.getMessage());
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void w(String tag, String message, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, throwable});
                    return;
                }
                MessageLog.w(tag, message + " " + throwable.getMessage());
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void controlClick(String page, String controlName) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, controlName});
                    return;
                }
                // Records a button click through UTWrapper, with CT.Button as the control type and
                // null for both trailing arguments.
                UTWrapper.recordClick(page, CT.Button, controlName, null, null);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void controlClick(String page, String controlName, String firstExtra, String secondExtra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, controlName, firstExtra, secondExtra});
                    return;
                }
                // Produces exactly the same UTWrapper.recordClick call as the two-argument
                // overload.
                UTWrapper.recordClick(page, CT.Button, controlName, null, null);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void controlClick(String page, String controlName, String firstExtra, String secondExtra, Map<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, controlName, firstExtra, secondExtra, params});
                    return;
                }
                // Unlike the shorter overloads, this goes through TraceUtils and carries the
                // params map. The WithoutActivity variant takes the page as a plain string,
                // because no Activity is available to this method.
                TraceUtils.traceClickWithoutActivity(page, CT.Button, controlName, params);
            }

            @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.ILogger
            public void customEvent(String page, int eventId, String eventArg1, String eventArg2, String eventArg3, Map<String, String> properties) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    // Primitive arguments are boxed into the Object[] before dispatch, as with
                    // every hooked call that takes an int or boolean.
                    ipChange.ipc$dispatch("customEvent.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, new Integer(eventId), eventArg1, eventArg2, eventArg3, properties});
                    return;
                }
                // Passes the page, event id, all three arguments and the properties map through to
                // TraceUtils unchanged.
                TraceUtils.traceWithoutActivity(page, eventId, eventArg1, eventArg2, eventArg3, properties);
            }
        };
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public Application getApplication() {
        IpChange ipChange = $ipChange;
        // Gives back the process-wide Application held by Env, not a per-call context.
        return ipChange != null ? (Application)ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[]{this}) : Env.getApplication();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public String getAppkey() {
        IpChange ipChange = $ipChange;
        // The app key comes from SysUtil.
        return ipChange != null ? (String)ipChange.ipc$dispatch("getAppkey.()Ljava/lang/String;", new Object[]{this}) : SysUtil.getAppKey();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public String getFullVersionName() {
        IpChange ipChange = $ipChange;
        // Reports SysUtil.getIMVersion() as the full version name.
        return ipChange != null ? (String)ipChange.ipc$dispatch("getFullVersionName.()Ljava/lang/String;", new Object[]{this}) : SysUtil.getIMVersion();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        // A hook result is cast to Boolean and unboxed, so a hook must return a non-null Boolean
        // here and in the other boolean getters.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isDebug.()Z", new Object[]{this})).booleanValue() : Env.isDebug();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isTaobao() {
        IpChange ipChange = $ipChange;
        // True only when SysUtil.getAppId() equals 3. isTM, isQN and isICBU compare against 8, 1,
        // 133299 and 133300, all distinct, so for any given id at most one of the four checks
        // returns true.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isTaobao.()Z", new Object[]{this})).booleanValue() : SysUtil.getAppId() == 3;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isTM() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isTM.()Z", new Object[]{this})).booleanValue() : SysUtil.getAppId() == 8;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isQN() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isQN.()Z", new Object[]{this})).booleanValue() : SysUtil.getAppId() == 1;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isICBU() {
        IpChange ipChange = $ipChange;
        // Either of two ids counts. getAppId() is read twice: with id 133300 the first comparison
        // fails and the second returns true.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isICBU.()Z", new Object[]{this})).booleanValue() : SysUtil.getAppId() == 133299 || SysUtil.getAppId() == 133300;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isTaoRelatedUserId(String userId) {
        IpChange ipChange = $ipChange;
        // Short-circuit OR: the second AccountUtils check runs only when the first returns false.
        // The id is passed to AccountUtils as given, with no trimming or prefix handling here.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isTaoRelatedUserId.(Ljava/lang/String;)Z", new Object[]{this, userId})).booleanValue() : AccountUtils.isCnTaobaoUserId(userId) || AccountUtils.isCnhHupanUserId(userId);
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public String getShortNick(String userId) {
        IpChange ipChange = $ipChange;
        // Shortening is done entirely by AccountUtils.getShortNick.
        return ipChange != null ? (String)ipChange.ipc$dispatch("getShortNick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, userId}) : AccountUtils.getShortNick(userId);
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public boolean isForeground() {
        IpChange ipChange = $ipChange;
        // Foreground state is read from SysUtil on each call, with no caching.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isForeground.()Z", new Object[]{this})).booleanValue() : SysUtil.isForeground();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public long getServerTime() {
        IpChange ipChange = $ipChange;
        // Time comes from the server clock kept by the WxTimeProvider singleton rather than the
        // device clock. A hook result is read through Number.longValue(), so any Number subtype is
        // accepted.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue() : WxTimeProvider.getInstance().getServerTime();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public void commitLogDataToServer(String key, int type, Map<String, Object> data, CallBack2 callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitLogDataToServer.(Ljava/lang/String;ILjava/util/Map;Lcom/taobao/message/kit/callback/CallBack2;)V", new Object[]{this, key, new Integer(type), data, callBack});
        } else {
            // All four arguments, callBack included, go to CommonLogManager unchanged, so whether
            // and when callBack fires is decided there.
            CommonLogManager.commitLogDataToServer(key, type, data, callBack);
        }
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public SharedPreferences getSharedpreferences(Context context, String name) {
        IpChange ipChange = $ipChange;
        // The Context and name go straight to ImPreferencesUtil, which picks the preferences file.
        return ipChange != null ? (SharedPreferences)ipChange.ipc$dispatch("getSharedpreferences.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;", new Object[]{this, context, name}) : ImPreferencesUtil.getPreferences(context, name);
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public void asyncRun(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("asyncRun.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.threadpool.BaseRunnable
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    } else {
                        runnable.run();
                    }
                }
            });
        }
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public void showDialog(Context context, boolean canceledOnTouchOutside, String content, String positiveText, final DialogInterface.OnClickListener positiveListener, String negativeText, final DialogInterface.OnClickListener negativeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.(Landroid/content/Context;ZLjava/lang/String;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{this, context, new Boolean(canceledOnTouchOutside), content, positiveText, positiveListener, negativeText, negativeListener});
            return;
        }
        // The builder collects the content, button texts, button types and callbacks, and build()
        // below turns them into the dialog.
        TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(context);
        builder.content(content);
        // Both buttons use TBButtonType.NORMAL, so neither is styled differently from the other.
        builder.positiveText(positiveText).positiveType(TBButtonType.NORMAL).negativeText(negativeText).negativeType(TBButtonType.NORMAL).onPositive(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
            public void onClick(TBMaterialDialog dialog, DialogAction action) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, action});
                    return;
                }
                // Captured as a final local so the anonymous DialogInterface below can forward
                // cancel() and dismiss() to the dialog that was clicked. The listener is called
                // with which set to 0.
                final TBMaterialDialog clickedDialog = dialog;
                // Wrap the material dialog so the platform listener can cancel or dismiss it.
                positiveListener.onClick(new DialogInterface() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.content.DialogInterface
                    public void cancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
                        } else {
                            clickedDialog.cancel();
                        }
                    }

                    @Override // android.content.DialogInterface
                    public void dismiss() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
                        } else {
                            clickedDialog.dismiss();
                        }
                    }
                }, 0);
            }
        }).onNegative(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
            public void onClick(TBMaterialDialog dialog, DialogAction action) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, action});
                    return;
                }
                final TBMaterialDialog clickedDialog = dialog;
                // Here too the which argument is 0, so a listener cannot use it to tell positive
                // from negative; each listener is attached only to its own button and knows its
                // role that way.
                negativeListener.onClick(new DialogInterface() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.content.DialogInterface
                    public void cancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
                        } else {
                            clickedDialog.cancel();
                        }
                    }

                    @Override // android.content.DialogInterface
                    public void dismiss() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
                        } else {
                            clickedDialog.dismiss();
                        }
                    }
                }, 0);
            }
        });
        // build() must follow every builder call above. The cancel listener and the outside-touch
        // flag are then set on the built dialog, and both must be in place before show().
        TBMaterialDialog materialDialog = builder.build();
        // This listener has no local body, so only a set hook sees the event. Cancelling the
        // dialog calls neither the positive nor the negative listener.
        materialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                }
            }
        });
        // When true, a touch outside cancels the dialog, which reaches only the empty cancel
        // listener above.
        materialDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        materialDialog.show();
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public void addLoginListener(UserContext userContext, final IVideoChatCustomService.ILoginListener iLoginListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{this, userContext, iLoginListener});
            return;
        }
        // Only the kick-off event is forwarded to the video chat listener.
        this.iLoginCallBack = new ILoginCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onFailed(int errorCode, String errorMessage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFailed.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), errorMessage});
                }
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onSuccess(String first, String second) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, first, second});
                }
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onReLoginSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onReLoginSuccess.()V", new Object[]{this});
                }
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onLoggingIn() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLoggingIn.()V", new Object[]{this});
                }
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onKickOff(int code, String reason, String detail) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onKickOff.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(code), reason, detail});
                    return;
                }
                // The listener's onKickOff takes no arguments, so code, reason and detail stop
                // here.
                iLoginListener.onKickOff();
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onOtherPlatformLoginStatusChange(List<LogonInfo> list) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onOtherPlatformLoginStatusChange.(Ljava/util/List;)V", new Object[]{this, list});
                }
            }

            @Override // com.taobao.message.account.bc.login.ILoginCallBack
            public void onLogout() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLogout.()V", new Object[]{this});
                }
            }
        };
        // userContext must be non-null. Its identifier and identity type select the manager
        // instance, so removeLoginListener has to receive the same pair to reach the manager that
        // holds this callback.
        WWLoginServiceManager.getInstance(userContext.getIdentifier(), userContext.getIdentityType()).addLoginCallBack(this.iLoginCallBack);
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService
    public void removeLoginListener(UserContext userContext, IVideoChatCustomService.ILoginListener iLoginListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeLoginListener.(Lcom/taobao/message/kit/param/UserContext;Lcom/alibaba/mobileim/ui/videochat/custom/IVideoChatCustomService$ILoginListener;)V", new Object[]{this, userContext, iLoginListener});
        } else if (this.iLoginCallBack != null) {
            WWLoginServiceManager.getInstance(userContext.getIdentifier(), userContext.getIdentityType()).removeLoginCallBack(this.iLoginCallBack);
        }
    }
}
