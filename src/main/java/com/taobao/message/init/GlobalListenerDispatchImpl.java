/*
 * Fans login, initialization and generic message callbacks out to a list of EventListener objects.
 * Each callback logs, wraps its arguments in an Event from Event.obtain and passes it to
 * postEvent, which delivers it to a snapshot of the registered listeners. Listeners come and go
 * through addEventListener and removeEventListener, and an init status integer is kept alongside
 * for getInitStatus and setInitStatus. Whenever the static $ipChange field is non-null, every
 * method instead hands its signature string and arguments to it and skips its own body.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance implements all three callback interfaces, so the login, init and event sources it
 * is handed to all end up posting into the same listener list.
 */
public class GlobalListenerDispatchImpl implements IEventListener, IInitListener, ILoginListener {
    /**
     * Shared by all instances; when set, it replaces the body of every method here and receives
     * this plus the method arguments in an Object array.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "GlobalListenerDispatch";

    /**
     * Holds each registered listener at most once, since addEventListener rejects null and checks
     * contains before adding; delivery follows registration order.
     */
    private List<EventListener> mEventListenerList = new ArrayList<>();
    /**
     * Starts at 0, which matches none of the IInitListener constants NONE (-1), DEFAULT (1) or
     * SUCCESS (2) until setInitStatus is called.
     */
    private int initStatus;

    @Override
    public void onLoginSuccess(String loginId, String extra) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLoginSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, loginId, extra});
        } else {
            MessageLog.e(TAG, "onLoginSuccess " + loginId + " userId " + extra);
            // The login id is the first Event.obtain argument and extra the third; onCancelLogin,
            // onKickOff and onLogout build the same shape, so these events carry no marker of
            // which callback produced them.
            postEvent(Event.obtain(loginId, "", extra));
        }
    }

    @Override
    public void onCancelLogin(String loginId, String extra) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCancelLogin.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, loginId, extra});
        } else {
            MessageLog.e(TAG, "onCancelLogin " + loginId + " userId " + extra);
            postEvent(Event.obtain(loginId, "", extra));
        }
    }

    @Override
    public void onLoginFailed(String loginId, String extra, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLoginFailed.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, loginId, extra, msg});
        } else {
            MessageLog.e(TAG, "onLoginFailed  " + loginId + " userId  " + extra + "-> "  + msg);
            Event event = Event.obtain(loginId, "", extra);
            // The failure message rides on arg1, the only extra field this class sets on an event.
            event.arg1 = msg;
            postEvent(event);
        }
    }

    @Override
    public void onKickOff(String loginId, String extra) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onKickOff.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, loginId, extra});
        } else {
            MessageLog.e(TAG, "onKickOff  " + loginId + " userId  " + extra + "-> ");
            postEvent(Event.obtain(loginId, "", extra));
        }
    }

    @Override
    public void onLogout(String loginId, String extra, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLogout.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, loginId, extra, msg});
        } else {
            MessageLog.e(TAG, "onLogout  " + loginId + " userId  " + extra  + "-> ");
            postEvent(Event.obtain(loginId, "", extra));
        }
    }

    @Override
    public void onInitSuccess(String identify) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onInitSuccess.(Ljava/lang/String;)V", new Object[]{this, identify});
        } else {
            MessageLog.e(TAG, "onInitSuccess  identity" + identify);
            // Init events use an InitEvent code string as the first argument and the identity as
            // the third.
            postEvent(Event.obtain(IInitListener.InitEvent.INIT_SUCCESS, "", identify));
        }
    }

    @Override
    public void onInitFailed(String identify, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onInitFailed.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, identify, msg});
        } else {
            MessageLog.e(TAG, "onInitFailed  identity" + identify);
            Event event = Event.obtain(IInitListener.InitEvent.INIT_SUCCESS, "", identify);
            // As in onLoginFailed, the message travels in arg1.
            event.arg1 = msg;
            postEvent(event);
        }
    }

    @Override
    public void onReInit() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onReInit.()V", new Object[]{this});
        } else {
            MessageLog.e(TAG, "onReInit ");
            // Re-init carries no identity, so both trailing arguments are empty strings.
            postEvent(Event.obtain(IInitListener.InitEvent.INIT_RINIT, "", ""));
        }
    }

    @Override
    public void onEvent(String msg, Map<String, String> bundle) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onEvent.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, msg, bundle});
        } else {
            MessageLog.e(TAG, "onEvent  " + msg);
            // The caller's msg string and bundle map go straight into the event, so listeners see
            // whatever code the caller sent.
            postEvent(Event.obtain(msg, "", bundle));
         }

    }

    @Override
    public int getInitStatus() {
        if (null != $ipChange) {
            // The dispatch path returns a boxed number, which is unwrapped here.
            return ((Number) $ipChange.ipc$dispatch("getInitStatus.()I", new Object[]{this})).intValue();
        } else {
            return initStatus;
        }
    }

    @Override
    public void setInitStatus(int status) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setInitStatus.(I)V", new Object[]{this, new Integer(status)});
        } else {
            this.initStatus = status;
        }
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
        } else {
            // Null is ignored, and a listener already present by equals is not added twice, so
            // repeated registration still delivers each event once.
            if (null != eventListener) {
                if (!mEventListenerList.contains(eventListener)) {
                    mEventListenerList.add(eventListener);
                }
            }
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
        } else {
            // Removes the first equal entry; removing a listener that was never added, or null,
            // leaves the list unchanged.
            mEventListenerList.remove(eventListener);
        }

    }

    @Override
    public void postEvent(Event event) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
        } else {
            // Dispatch runs over a copy, so a listener that adds or removes listeners inside
            // onEvent only affects later posts and the loop does not fail with
            // ConcurrentModificationException.
            List<EventListener> cloneList = new ArrayList<>();
            cloneList.addAll(mEventListenerList);
            for (EventListener temp : cloneList) {
                if (null != temp) {
                    temp.onEvent(event);
                } else {
                    MessageLog.e(TAG, "brother EventListener is null ...");
                }
            }
            cloneList.clear();
        }
    }
}
