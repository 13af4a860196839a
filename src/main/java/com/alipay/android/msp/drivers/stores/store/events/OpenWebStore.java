package com.alipay.android.msp.drivers.stores.store.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.frame.MspWindowFrameStack;
import com.alipay.android.msp.drivers.actions.ActionsCreator;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.actions.MspEventCreator;
import com.alipay.android.msp.drivers.stores.store.LocalEventStore;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.pay.results.H5PayResult;
import com.alipay.android.msp.ui.base.OnResultReceived;
import com.alipay.android.msp.ui.presenters.MspBasePresenter;
import com.alipay.android.msp.ui.views.MspWebActivity;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.EventContext;
import app.media.EventListener;
import app.media.EventResult;
import app.media.EventService;

/**
 * 打开web容器store
 */
public class OpenWebStore extends LocalEventStore {
    /**
     * Each method checks this first. When it holds an IpChange, the call is forwarded to
     * ipc$dispatch with the method's signature string and arguments, and that return value is used
     * instead of the local body; nested classes carry their own copy.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Listener registered with EventService for the tb container. It is set before openUrl, then
     * unregistered and cleared once the page result arrives or when openUrl does not open the
     * page.
     */
    private JsEventListener jsEventListener;
    /**
     * Set from the isFollowAction flag of a matched JS event. When true, the event's action is
     * held in pendingObject and runs only after the page returns, not straight away.
     */
    private boolean followAction;
    /**
     * Becomes true once a JS event whose name contains the listener's notify name is handled, and
     * the openUrl callback then skips the exit action. It is reset to false when parsing a
     * matching event fails.
     */
    private boolean jsEventMatched = false;
    /**
     * Action object saved from a matched JS event when followAction is true; the openUrl callback
     * dispatches it when the page returns.
     */
    private JSONObject pendingObject;

    /**
     * Passes the integer straight to LocalEventStore.
     */
    public OpenWebStore(int i) {
        super(i);
    }

    /**
     * Setter for pendingObject used by JsEventListener; it returns the stored value so it can be
     * used as an expression.
     */
    public static JSONObject a(OpenWebStore openWebStore, JSONObject pendingObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            openWebStore.pendingObject = pendingObject;
            return pendingObject;
        }
        return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{openWebStore, pendingObject});
    }

    /**
     * Returns mspContext. b, d, g, i, k, m, n, p and q have the same body, each with its own
     * dispatch signature, and serve different call sites in the inner classes.
     */
    public static MspContext a(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("a.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Setter for jsEventListener, called with a new listener before registration and with null
     * after removal.
     */
    public static JsEventListener a(OpenWebStore openWebStore, JsEventListener jsEventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            openWebStore.jsEventListener = jsEventListener;
            return jsEventListener;
        }
        return (JsEventListener) ipChange.ipc$dispatch("a.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore$JsEventListener;)Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore$JsEventListener;", new Object[]{openWebStore, jsEventListener});
    }

    /**
     * Setter for jsEventMatched, returning the stored value.
     */
    public static boolean a(OpenWebStore openWebStore, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            openWebStore.jsEventMatched = z;
            return z;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;Z)Z", new Object[]{openWebStore, new Boolean(z)})).booleanValue();
    }

    public static MspContext b(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("b.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Setter for followAction, returning the stored value.
     */
    public static boolean b(OpenWebStore openWebStore, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            openWebStore.followAction = z;
            return z;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;Z)Z", new Object[]{openWebStore, new Boolean(z)})).booleanValue();
    }

    /**
     * Getter for jsEventListener, read both to register it and to check whether it still needs
     * removing.
     */
    public static JsEventListener c(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.jsEventListener;
        }
        return (JsEventListener) ipChange.ipc$dispatch("c.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore$JsEventListener;", new Object[]{openWebStore});
    }

    public static MspContext d(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("d.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Getter for followAction.
     */
    public static boolean e(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.followAction;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Z", new Object[]{openWebStore})).booleanValue();
    }

    /**
     * Getter for pendingObject, which stays null until a following JS event has been stored.
     */
    public static JSONObject f(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.pendingObject;
        }
        return (JSONObject) ipChange.ipc$dispatch("f.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{openWebStore});
    }

    public static MspContext g(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("g.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Getter for jsEventMatched.
     */
    public static boolean h(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.jsEventMatched;
        }
        return ((Boolean) ipChange.ipc$dispatch("h.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Z", new Object[]{openWebStore})).booleanValue();
    }

    public static MspContext i(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("i.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Returns the store's Context, used as the package context for the MspWebActivity intent.
     */
    public static Context j(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.context;
        }
        return (Context) ipChange.ipc$dispatch("j.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Landroid/content/Context;", new Object[]{openWebStore});
    }

    public static MspContext k(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("k.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Returns bizId, which picks the StatisticManager instance that records a result string that
     * failed to decode.
     */
    public static int l(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.bizId;
        }
        return ((Number) ipChange.ipc$dispatch("l.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)I", new Object[]{openWebStore})).intValue();
    }

    public static MspContext m(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("m.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    public static MspContext n(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("n.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Lets the Runnable call the private fallback a(), which may exit the flow.
     */
    public static void o(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            openWebStore.a();
        } else {
            ipChange.ipc$dispatch("o.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)V", new Object[]{openWebStore});
        }
    }

    public static MspContext p(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("p.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    public static MspContext q(OpenWebStore openWebStore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return openWebStore.mspContext;
        }
        return (MspContext) ipChange.ipc$dispatch("q.(Lcom/alipay/android/msp/drivers/stores/store/events/OpenWebStore;)Lcom/alipay/android/msp/core/context/MspContext;", new Object[]{openWebStore});
    }

    /**
     * Returns an empty string in every local path, because the page is opened later on a
     * TaskHelper thread and the caller gets no outcome here. With no mspContext nothing is
     * scheduled. Results come back only as new event actions created through ActionsCreator.
     */
    @Override // com.alipay.android.msp.drivers.stores.store.LocalEventStore
    @Nullable
    public String onMspAction(final EventAction eventAction, final EventAction.MspEvent mspEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mspContext == null) {
                return "";
            }
            LogUtil.record(2, "OpenWebStore:onMspAction", "ctx=" + this.mspContext);
            TaskHelper.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Params are positional: index 0 is the url, 1 an optional title, 2
                        // optional Base64 options. At least one param is required.
                        String[] actionParamsArray = mspEvent.getActionParamsArray();
                        String url = actionParamsArray[0];
                        // With one param the page gets a fixed default title. With two, the given
                        // title is used and there are no options.
                        String title = actionParamsArray.length > 1 ? actionParamsArray[1] : "服务协议";
                        if (url == null || !url.contains("alipays://")) {
                            // These defaults stay when there are fewer than three params or the
                            // options fail to parse: back exits, there is no success or exit
                            // action and no method, and the plain web activity is used.
                            boolean backIsExit = true;
                            JSONObject exitAction = null;
                            JSONObject successAction = null;
                            String method = null;
                            String h5Container = "";
                            if (actionParamsArray.length > 2) {
                                try {
                                    // Flag 2 is Base64.NO_WRAP. A failure at any step leaves later
                                    // fields at their defaults and backIsExit true, while fields
                                    // read before the failure keep their values.
                                    JSONObject options = JSON.parseObject(new String(Base64.decode(actionParamsArray[2], 2)));
                                    exitAction = options.getJSONObject("exitact");
                                    successAction = options.getJSONObject("succact");
                                    method = options.getString("method");
                                    // An empty or absent method becomes GET, but only when the
                                    // options parsed. Without options, method stays null and no
                                    // method extra is sent.
                                    if (TextUtils.isEmpty(method)) {
                                        method = "GET";
                                    }
                                    h5Container = options.getString("h5container");
                                    backIsExit = false;
                                } catch (Exception e) {
                                    LogUtil.printExceptionStackTrace(e);
                                }
                            }
                            // Only the exact container name tb with a non-empty url uses the
                            // in-view path. Any other value, including null, opens MspWebActivity.
                            if (TextUtils.equals(h5Container, "tb") && !TextUtils.isEmpty(url)) {
                                // The notify name hashes url plus elapsedRealtime, so each opening
                                // gets its own name: MQPWVOnAction followed by the hash, which may
                                // be negative.
                                String notifyName = "MQPWVOnAction" + (url + SystemClock.elapsedRealtime()).hashCode();
                                final JSONObject exitActionForCallback = exitAction;
                                // The name is appended with a leading &, so url u?a=1 becomes
                                // u?a=1&cashierNotifyName=MQPWVOnAction plus the hash. JS events
                                // whose name contains it are the ones the listener accepts.
                                url = url + "&cashierNotifyName=" + notifyName;
                                // The listener is stored and registered before openUrl so events
                                // fired while the page is shown are caught.
                                OpenWebStore.a(OpenWebStore.this, OpenWebStore.this.new JsEventListener(notifyName));
                                EventService.getInstance().addEventListener(OpenWebStore.c(OpenWebStore.this));
                                MspBasePresenter currentPresenter = OpenWebStore.d(OpenWebStore.this).getMspUIClient().getCurrentPresenter();
                                boolean opened = false;
                                // openUrl is tried only when a presenter with a view exists.
                                // Otherwise opened stays false and the code falls back to
                                // MspWebActivity.
                                if (!(currentPresenter == null || currentPresenter.getIView() == null)) {
                                    opened = currentPresenter.getIView().openUrl(url, new OnResultReceived() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override // com.alipay.android.msp.ui.base.OnResultReceived
                                        public void onReceiveResult(String results) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                // The listener is removed first so events after the
                                                // page closes no longer change the shared flags.
                                                if (OpenWebStore.c(OpenWebStore.this) != null) {
                                                    EventService.getInstance().removeEventListener(OpenWebStore.c(OpenWebStore.this));
                                                    OpenWebStore.a(OpenWebStore.this, (JsEventListener) null);
                                                }
                                                LogUtil.record(1, "currentIFormShower onReceiveResult", "results=" + results);
                                                // A following JS event wins: its stored action runs
                                                // and the exit action is skipped. If followAction is
                                                // true but nothing was stored, nothing runs, because
                                                // jsEventMatched is then also true.
                                                if (OpenWebStore.e(OpenWebStore.this) && OpenWebStore.f(OpenWebStore.this) != null) {
                                                    EventAction pendingAction = MspEventCreator.get().createMspEvent(OpenWebStore.f(OpenWebStore.this));
                                                    if (pendingAction != null) {
                                                        pendingAction.setFromLocalEvent(true);
                                                        ActionsCreator.get(OpenWebStore.g(OpenWebStore.this)).createEventAction(pendingAction);
                                                    }
                                                    return;
                                                }
                                                // The exit action runs only when no matching JS
                                                // event came in, so a page that sent its own action
                                                // does not also trigger exit.
                                                if (!OpenWebStore.h(OpenWebStore.this) && exitActionForCallback != null) {
                                                    EventAction exitEvent = MspEventCreator.get().createMspEvent(exitActionForCallback);
                                                    if (exitEvent != null) {
                                                        exitEvent.setFromLocalEvent(true);
                                                        ActionsCreator.get(OpenWebStore.i(OpenWebStore.this)).createEventAction(exitEvent);
                                                    }
                                                }
                                                return;
                                            }
                                            ipChange.ipc$dispatch("onReceiveResult.(Ljava/lang/String;)V", new Object[]{this, results});
                                        }
                                    });
                                }
                                // When openUrl accepted the url, the task ends here and the
                                // callback above handles the outcome. Otherwise the code drops to
                                // the activity path with the notify parameter still on the url.
                                if (opened) {
                                    return;
                                }
                            }
                            // Unregisters the listener left from an openUrl that did not open, so
                            // it does not outlive this call.
                            if (OpenWebStore.c(OpenWebStore.this) != null) {
                                EventService.getInstance().removeEventListener(OpenWebStore.c(OpenWebStore.this));
                                OpenWebStore.a(OpenWebStore.this, (JsEventListener) null);
                            }
                            // h5PayResult is both the result the receiver fills in and the monitor
                            // it notifies.
                            final H5PayResult h5PayResult = new H5PayResult();
                            Intent intent = new Intent(OpenWebStore.j(OpenWebStore.this), MspWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            intent.putExtra("type", "openweb");
                            // backIsExit is false only when the options parsed.
                            intent.putExtra("backisexit", backIsExit);
                            // A null Handler makes ResultReceiver run onReceiveResult on the
                            // thread that sends the result, so delivery does not depend on this
                            // worker thread, which is about to block.
                            final CusResultReceiver cusResultReceiver = new CusResultReceiver(null, h5PayResult);
                            intent.putExtra("web:receiver", cusResultReceiver);
                            if (!TextUtils.isEmpty(method)) {
                                intent.putExtra("method", method);
                            }
                            MspBasePresenter mspBasePresenter = OpenWebStore.k(OpenWebStore.this).getMspBasePresenter();
                            // Without a presenter view the activity is not started and nothing is
                            // dispatched; only a log record is written.
                            if (mspBasePresenter != null && mspBasePresenter.getIView() != null) {
                                mspBasePresenter.getIView().openActivity(intent, null);
                                // Blocks until CusResultReceiver delivers the web page's result.
                                synchronized (h5PayResult) {
                                    try {
                                        LogUtil.record(4, "phonecashiermsp#braletro", "OpenWebSore.onMspAction", "wappay  wait ");
                                        // The received flag covers a result that arrives before
                                        // wait is called and also spurious wakeups. An interrupt
                                        // ends the wait, and the code then reads whatever the
                                        // result holds.
                                        while (!cusResultReceiver.received) {
                                            h5PayResult.wait();
                                        }
                                    } catch (InterruptedException e2) {
                                        LogUtil.printExceptionStackTrace(e2);
                                    }
                                }
                                // Outcome priority: a non-empty result string first, then success
                                // with succact, success without it, exitact, and finally a().
                                boolean isSuccess = h5PayResult.isSuccess();
                                String result = h5PayResult.getResult();
                                // The result string is decoded as Base64 NO_WRAP JSON describing
                                // an action, and it replaces both succact and exitact.
                                if (!TextUtils.isEmpty(result)) {
                                    EventAction resultAction;
                                    try {
                                        resultAction = MspEventCreator.get().createMspEvent(JSON.parseObject(new String(Base64.decode(result, 2))));
                                    } catch (Throwable e3) {
                                        // A result that fails to decode or parse is recorded in
                                        // bizId's statistics with the raw string. It is then
                                        // replaced with a fixed action that calls loc:setResult
                                        // and loc:exit.
                                        StatisticManager.getInstance(OpenWebStore.l(OpenWebStore.this)).putFieldError("de", "h5ResultError", e3, result);
                                        resultAction = MspEventCreator.get().createMspEvent(JSON.parseObject("{\"name\":\"loc:setResult('','8000','');loc:exit\"}"));
                                    }
                                    ActionsCreator.get(OpenWebStore.m(OpenWebStore.this)).createEventAction(resultAction);
                                } else if (isSuccess) {
                                    if (successAction != null) {
                                        EventAction successEvent = MspEventCreator.get().createMspEvent(successAction);
                                        ActionsCreator.get(OpenWebStore.n(OpenWebStore.this)).createEventAction(successEvent);
                                    } else {
                                        OpenWebStore.o(OpenWebStore.this);
                                    }
                                } else if (exitAction != null) {
                                    // Failure with exitact runs it; with no exitact, a() decides
                                    // whether to exit.
                                    EventAction exitEvent = MspEventCreator.get().createMspEvent(exitAction);
                                    ActionsCreator.get(OpenWebStore.p(OpenWebStore.this)).createEventAction(exitEvent);
                                } else {
                                    OpenWebStore.o(OpenWebStore.this);
                                }
                            } else {
                                LogUtil.record(4, "BraletroOpenWebEvent", "currentIFormShower ==  null");
                            }
                        } else {
                            Intent viewIntent = new Intent();
                            viewIntent.setAction("android.intent.action.VIEW");
                            viewIntent.setData(Uri.parse(url));
                            viewIntent.addCategory("android.intent.category.BROWSABLE");
                            MspBasePresenter mspBasePresenter = OpenWebStore.a(OpenWebStore.this).getMspBasePresenter();
                            if (!(mspBasePresenter == null || mspBasePresenter.getIView() == null)) {
                                mspBasePresenter.getIView().openActivity(viewIntent, null);
                            }
                            OpenWebStore.b(OpenWebStore.this).exit(0);
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            // Returned before the scheduled task has run.
            return "";
        }
        return (String) ipChange.ipc$dispatch("onMspAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;Lcom/alipay/android/msp/drivers/actions/EventAction$MspEvent;)Ljava/lang/String;", new Object[]{this, eventAction, mspEvent});
    }

    /**
     * Fallback exit. It does nothing when mspContext and frameStackHolder exist and a template
     * frame is on top of the stack. In every other case it dispatches the fixed setResult and exit
     * action.
     */
    private void a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mspContext != null && frameStackHolder != null) {
                MspWindowFrameStack frameStack = frameStackHolder.getFrameStack();
                if (frameStack != null && frameStack.getTopTplFrame() != null) {
                    return;
                }
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Reached when mspContext or frameStackHolder is null, the stack is null, or the stack has
        // no top template frame.
        EventAction exitEvent = MspEventCreator.get().createMspEvent(JSON.parseObject("{\"name\":\"loc:setResult('','8000','');loc:exit\"}"));
        if (exitEvent != null) {
            ActionsCreator.get(this.mspContext).createEventAction(exitEvent);
        }
    }

    /**
     * Has no cases: every call computes the name's hash code and throws InstantReloadException
     * naming the requested method, its hash code and this class.
     */
    public static Object ipc$super(OpenWebStore openWebStore, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alipay/android/msp/drivers/stores/store/events/OpenWebStore"));
    }

    /**
     * Inner listener bound to this store. It holds the notify name made for one page opening and
     * writes the store's shared flags when a matching event arrives.
     */
    public class JsEventListener implements EventListener {
        public static transient volatile IpChange $ipChange;
        private String eventName;

        public JsEventListener(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Always returns null locally. Only event id 3005 with a String first argument is handled;
         * others are ignored.
         */
        @Override // app.media.EventListener
        public EventResult onEvent(int eventId, EventContext eventContext, Object... args) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (eventId == 3005 && args[0] instanceof String) {
                    try {
                        JSONObject eventObject = JSON.parseObject((String) args[0]);
                        String firedEvent = eventObject.getString("event");
                        JSONObject param = eventObject.getJSONObject("param");
                        // Matching uses contains, not equality, so event names that embed the
                        // notify name also match; an empty eventName matches nothing.
                        if (!TextUtils.isEmpty(this.eventName) && firedEvent.contains(this.eventName)) {
                            OpenWebStore.a(OpenWebStore.this, true);
                            // getBooleanValue gives false when isFollowAction is absent, so by
                            // default the action runs at once.
                            OpenWebStore.b(OpenWebStore.this, param.getBooleanValue("isFollowAction"));
                            LogUtil.record(1, "msp", "JsEventListener isFollowAction:" + OpenWebStore.e(OpenWebStore.this));
                            // The action is taken from param.action, else param.param, else param
                            // itself. For example, {"event":"…","param":{"action":{…}}} yields the
                            // inner action object.
                            JSONObject nestedAction = param.containsKey("action") ? param.getJSONObject("action") : param.containsKey("param") ? param.getJSONObject("param") : null;
                            if (nestedAction != null) {
                                param = nestedAction;
                            }
                            // Without follow, the action is dispatched now while the page is still
                            // open. With follow, it waits for the page result.
                            if (!OpenWebStore.e(OpenWebStore.this)) {
                                EventAction jsAction = MspEventCreator.get().createMspEvent(param);
                                ActionsCreator.get(OpenWebStore.q(OpenWebStore.this)).createEventAction(jsAction);
                            } else {
                                OpenWebStore.a(OpenWebStore.this, param);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.printExceptionStackTrace(e);
                        // Any parse failure, such as a missing event or param, clears both flags,
                        // so the close callback treats the page as if no event matched.
                        OpenWebStore.a(OpenWebStore.this, false);
                        OpenWebStore.b(OpenWebStore.this, false);
                    }
                }
                return null;
            }
            return (EventResult) ipChange.ipc$dispatch("onEvent.(ILtb/sv;[Ljava/lang/Object;)Ltb/sx;", new Object[]{this, new Integer(eventId), eventContext, args});
        }
    }

    /**
     * Carries the web activity's result back to the worker thread that waits in onMspAction, using
     * the shared H5PayResult.
     */
    public static class CusResultReceiver extends ResultReceiver {
        public static transient volatile IpChange $ipChange;
        private final H5PayResult result;
        /**
         * Written and read only while holding the result's monitor; true once a result has been
         * copied in.
         */
        private boolean received;

        public CusResultReceiver(Handler handler, H5PayResult h5PayResult) {
            super(handler);
            this.result = h5PayResult;
        }

        @Override // android.os.ResultReceiver
        public void onReceiveResult(int resultCode, Bundle bundle) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The bundle is copied into the shared result before the lock is taken. Then
                // received is set and the waiting thread is woken with notify.
                H5PayResult.fromBundle(bundle, this.result);
                synchronized (this.result) {
                    this.received = true;
                    this.result.notify();
                }
                return;
            }
            ipChange.ipc$dispatch("onReceiveResult.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(resultCode), bundle});
        }

        /**
         * Like the outer ipc$super, every call throws InstantReloadException naming the requested
         * method and this nested class.
         */
        public static Object ipc$super(CusResultReceiver receiver, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/alipay/android/msp/drivers/stores/store/events/OpenWebStore$CusResultReceiver"));
        }
    }
}
