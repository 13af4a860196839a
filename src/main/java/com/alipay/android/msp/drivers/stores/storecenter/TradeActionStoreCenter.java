/*
 * Hands each event carried by an EventAction to a store picked by the event's action name, and
 * keeps a small amount of state beside that dispatch. handleAction first calls preHandleAction and
 * then works through the events in array order. Most stores are built new for each event. The
 * auth, feedback and log stores are created on first use and then reused, which lets
 * doCleanBeforeWindowChange reach the same auth store before a window change. The dialog and
 * last-request-time fields are only stored and returned through their accessors. Whenever
 * $ipChange is set, each method other than the constructor passes its call to ipc$dispatch instead
 * of running its own body.
 */
package com.alipay.android.msp.drivers.stores.storecenter;

import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.events.AlertStore;
import com.alipay.android.msp.drivers.stores.store.events.AlipayStore;
import com.alipay.android.msp.drivers.stores.store.events.AuthStore;
import com.alipay.android.msp.drivers.stores.store.events.BackStore;
import com.alipay.android.msp.drivers.stores.store.events.BncbStore;
import com.alipay.android.msp.drivers.stores.store.events.BnvbStore;
import com.alipay.android.msp.drivers.stores.store.events.CacheStore;
import com.alipay.android.msp.drivers.stores.store.events.CashierMainStore;
import com.alipay.android.msp.drivers.stores.store.events.CheckEbankStore;
import com.alipay.android.msp.drivers.stores.store.events.CopyStore;
import com.alipay.android.msp.drivers.stores.store.events.DestroyStore;
import com.alipay.android.msp.drivers.stores.store.events.DiagnoseStore;
import com.alipay.android.msp.drivers.stores.store.events.ExitStore;
import com.alipay.android.msp.drivers.stores.store.events.FeedbackStore;
import com.alipay.android.msp.drivers.stores.store.events.ForkStore;
import com.alipay.android.msp.drivers.stores.store.events.GetSpmStore;
import com.alipay.android.msp.drivers.stores.store.events.HideKeyboardStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeLocStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeQrGenStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeVerifyIdentityStore;
import com.alipay.android.msp.drivers.stores.store.events.LocationStore;
import com.alipay.android.msp.drivers.stores.store.events.LogStore;
import com.alipay.android.msp.drivers.stores.store.events.LoginStore;
import com.alipay.android.msp.drivers.stores.store.events.NativeInvokeStore;
import com.alipay.android.msp.drivers.stores.store.events.NoneStore;
import com.alipay.android.msp.drivers.stores.store.events.NotifyTplStore;
import com.alipay.android.msp.drivers.stores.store.events.OpenUrlStore;
import com.alipay.android.msp.drivers.stores.store.events.OpenWebStore;
import com.alipay.android.msp.drivers.stores.store.events.OperationStore;
import com.alipay.android.msp.drivers.stores.store.events.PayStore;
import com.alipay.android.msp.drivers.stores.store.events.PostNotificationStore;
import com.alipay.android.msp.drivers.stores.store.events.PreloadStore;
import com.alipay.android.msp.drivers.stores.store.events.QueryAccountsStore;
import com.alipay.android.msp.drivers.stores.store.events.ReadPhoneNumStore;
import com.alipay.android.msp.drivers.stores.store.events.ReadSmsStore;
import com.alipay.android.msp.drivers.stores.store.events.RedoStore;
import com.alipay.android.msp.drivers.stores.store.events.ReloadStore;
import com.alipay.android.msp.drivers.stores.store.events.ReturnDataStore;
import com.alipay.android.msp.drivers.stores.store.events.RpcStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanCardStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanStore;
import com.alipay.android.msp.drivers.stores.store.events.SetResultStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayProxyStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePaySelStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareTokenStore;
import com.alipay.android.msp.drivers.stores.store.events.ShowTplStore;
import com.alipay.android.msp.drivers.stores.store.events.SnapShotStore;
import com.alipay.android.msp.drivers.stores.store.events.SubmitStore;
import com.alipay.android.msp.drivers.stores.store.events.SwLoadStore;
import com.alipay.android.msp.drivers.stores.store.events.TelStore;
import com.alipay.android.msp.drivers.stores.store.events.VerifyIdStore;
import com.alipay.android.msp.drivers.stores.store.events.VidStore;
import com.alipay.android.msp.drivers.stores.store.events.WapPayStore;
import com.alipay.android.msp.drivers.stores.store.events.WifiInfoStore;
import com.alipay.android.msp.framework.hardwarepay.old.dialog.ValidateDialogProxy;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 具体负责交易流程Action相关业务执行的StoreCenter。
 *  1. 继承自基类StoreCenter，实现业务行为分发。
 *
 */
public class TradeActionStoreCenter extends StoreCenter {
    /**
     * Shared by all instances because it is static. When it is non-null, each method calls
     * ipc$dispatch with a string naming the method and its type descriptor, plus an Object array
     * whose first element is this, and returns whatever comes back. Being volatile, a value set on
     * another thread is seen by the next read. Each method copies it into a local once, so the
     * null check and the call use the same reference.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Starts null and is only written by setDialog and read by getDialog; no other code in this
     * class uses it.
     */
    private ValidateDialogProxy dialog = null;

    /**
     * Created on the first "auth" event and then reused, so later auth events and
     * beforeFrameChangedClean all reach the same instance. It stays null until such an event
     * arrives.
     */
    private AuthStore authStore;

    /**
     * Created on the first "feedback" event and then reused. Its return value is dropped, so
     * feedback events never change the result of handleAction.
     */
    private FeedbackStore feedbackStore;

    /**
     * Created on the first "log" event and then reused. Like feedback, its return value is dropped
     * and never becomes the dispatch result.
     */
    private LogStore logStore;

    /**
     * Defaults to 0 until setLastNetReqTime is called. This class only stores and returns it and
     * does not define its unit.
     */
    private long lastNetReqTime;

    /**
     * Only hands the context to StoreCenter. No stores are built here; they appear on demand
     * inside handleAction.
     */
    public TradeActionStoreCenter(MspContext context) {
        super(context);
    }

    /**
     * The result is "" when action or tradeContext is null. Otherwise it is the value written by
     * the last event whose case assigns result, or null if no such case ran. Example: events
     * ["rpc", "log"] return the rpc store's value, because log does not assign. Events ["rpc",
     * "pay"] return pay's value even if that value is null, since the assignment overwrites.
     */
    @Override
    public String handleAction(EventAction action) {
        // Stays null when the event array is null or empty, or when every event is unknown or uses
        // a store whose return is ignored.
        String result = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            result = (String) ipChange.ipc$dispatch("handleAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;)Ljava/lang/String;", new Object[]{this, action});
        } else if (action != null && tradeContext != null) {
            // Runs once per action, before any event is handled, and still runs when the event
            // array later turns out to be empty.
            preHandleAction(action);
            EventAction.MspEvent[] mspEvents = action.getMspEvents();

            // A null or empty event array skips dispatch entirely, so the method returns null
            // rather than the "" used for a missing action.
            if (mspEvents != null && mspEvents.length > 0) {
                // every event is dispatched; the last store that returns a value decides the result
                for (EventAction.MspEvent event : mspEvents) {
                    // A switch on a String calls hashCode, so a null action name throws
                    // NullPointerException here. Matching is exact and case-sensitive, so "Auth"
                    // falls to default and does nothing.
                    switch (event.getActionName()) {
                        case "alert":
                            // This is one of the cases that stores the store's return value. Cases
                            // written without "result =" ignore the return and leave the value
                            // from an earlier event in place.
                            result = (new AlertStore(mspContext)).onMspAction(action, event);
                            break;
                        case "alipay":
                            result = (new AlipayStore(mspContext)).onMspAction(action, event);
                            break;
                        case "auth":
                            // Lazy creation keeps one AuthStore per center, so whatever state it
                            // holds between events survives until doCleanBeforeWindowChange asks
                            // it to clean up.
                            if (authStore == null) {
                                authStore = new AuthStore(mspContext);
                            }

                            result = authStore.onMspAction(action, event);
                            break;
                        case "back":
                            result = (new BackStore(mspContext)).onMspAction(action, event);
                            break;
                        case "bncb":
                            result = (new BncbStore(mspContext)).onMspAction(action, event);
                            break;
                        case "bnvb":
                            result = (new BnvbStore(mspContext)).onMspAction(action, event);
                            break;
                        case "cache":
                            result = (new CacheStore(mspContext)).onMspAction(action, event);
                            break;
                        // The return value is discarded here. After an event like this, result
                        // still holds whatever an earlier event in the same action produced.
                        case "cashiermain":
                            (new CashierMainStore(mspContext)).onMspAction(action, event);
                            break;
                        case "checkEbank":
                            result = (new CheckEbankStore(mspContext)).onMspAction(action, event);
                            break;
                        case "copy":
                            result = (new CopyStore(mspContext)).onMspAction(action, event);
                            break;
                        case "destroy":
                            (new DestroyStore(mspContext)).onMspAction(action, event);
                            break;
                        case "diagnose":
                            (new DiagnoseStore(mspContext)).onMspAction(action, event);
                            break;
                        // "dismiss" and "none" lead to the same handling: each builds a new
                        // NoneStore for the event.
                        case "dismiss":
                            (new NoneStore(mspContext)).onMspAction(action, event);
                            break;
                        case "exit":
                            (new ExitStore(mspContext)).onMspAction(action, event);
                            break;
                        case "feedback":
                            // Same lazy pattern as auth, but this store is not touched by
                            // doCleanBeforeWindowChange.
                            if (feedbackStore == null) {
                                feedbackStore = new FeedbackStore(mspContext);
                            }

                            feedbackStore.onMspAction(action, event);
                            break;
                        case "fork":
                            (new ForkStore(mspContext)).onMspAction(action, event);
                            break;
                        case "hideKeyboard":
                            (new HideKeyboardStore(mspContext)).onMspAction(action, event);
                            break;
                        case "log":
                            // Same lazy pattern as feedback. One LogStore serves every "log" event
                            // this center receives.
                            if (logStore == null) {
                                logStore = new LogStore(mspContext);
                            }

                            logStore.onMspAction(action, event);
                            break;
                        case "login":
                            (new LoginStore(mspContext)).onMspAction(action, event);
                            break;
                        case "nativeinvoke":
                            (new NativeInvokeStore(mspContext)).onMspAction(action, event);
                            break;
                        case "none":
                            (new NoneStore(mspContext)).onMspAction(action, event);
                            break;
                        case "postNotification":
                            (new PostNotificationStore(mspContext)).onMspAction(action, event);
                            break;
                        case "notifytpl":
                            (new NotifyTplStore(mspContext)).onMspAction(action, event);
                            break;
                        case "openurl":
                            (new OpenUrlStore(mspContext)).onMspAction(action, event);
                            break;
                        case "openweb":
                            (new OpenWebStore(mspContext)).onMspAction(action, event);
                            break;
                        case "operation":
                            (new OperationStore(mspContext)).onMspAction(action, event);
                            break;
                        // Among the event names from "checkEbank" through "wappay", only
                        // readPhoneNum assigns its return value; the others are called for their
                        // effect alone.
                        case "readPhoneNum":
                            result = (new ReadPhoneNumStore(mspContext)).onMspAction(action, event);
                            break;
                        case "readsms":
                            (new ReadSmsStore(mspContext)).onMspAction(action, event);
                            break;
                        case "redo":
                            (new RedoStore(mspContext)).onMspAction(action, event);
                            break;
                        case "reload":
                            (new ReloadStore(mspContext)).onMspAction(action, event);
                            break;
                        case "returnData":
                            (new ReturnDataStore(mspContext)).onMspAction(action, event);
                            break;
                        case "scan":
                            (new ScanStore(mspContext)).onMspAction(action, event);
                            break;
                        case "setResult":
                            (new SetResultStore(mspContext)).onMspAction(action, event);
                            break;
                        case "share":
                            (new ShareStore(mspContext)).onMspAction(action, event);
                            break;
                        case "shareppay":
                            (new SharePayStore(mspContext)).onMspAction(action, event);
                            break;
                        case "shareppayproxy":
                            (new SharePayProxyStore(mspContext)).onMspAction(action, event);
                            break;
                        case "shareppaysel":
                            (new SharePaySelStore(mspContext)).onMspAction(action, event);
                            break;
                        case "sharetoken":
                            (new ShareTokenStore(mspContext)).onMspAction(action, event);
                            break;
                        case "showTpl":
                            (new ShowTplStore(mspContext)).onMspAction(action, event);
                            break;
                        case "snapshot":
                            (new SnapShotStore(mspContext)).onMspAction(action, event);
                            break;
                        case "swload":
                            (new SwLoadStore(mspContext)).onMspAction(action, event);
                            break;
                        case "submit":
                            (new SubmitStore(mspContext)).onMspAction(action, event);
                            break;
                        case "tel":
                            (new TelStore(mspContext)).onMspAction(action, event);
                            break;
                        case "verifyid":
                            (new VerifyIdStore(mspContext)).onMspAction(action, event);
                            break;
                        case "vid":
                            (new VidStore(mspContext)).onMspAction(action, event);
                            break;
                        case "wappay":
                            (new WapPayStore(mspContext)).onMspAction(action, event);
                            break;
                        // Every case from here through "qrGen" assigns the store's return value to
                        // result.
                        case "rpc":
                            result = (new RpcStore(mspContext)).onMspAction(action, event);
                            break;
                        case "wifiInfo":
                            result = (new WifiInfoStore(mspContext)).onMspAction(action, event);
                            break;
                        case "location":
                            result = (new LocationStore(mspContext)).onMspAction(action, event);
                            break;
                        case "scanCard":
                            result = (new ScanCardStore(mspContext)).onMspAction(action, event);
                            break;
                        // "verifyIdentity" and "verifyid" differ only in letter case yet reach
                        // different stores: InvokeVerifyIdentityStore here, VerifyIdStore above.
                        case "verifyIdentity":
                            result = (new InvokeVerifyIdentityStore(mspContext)).onMspAction(action, event);
                            break;
                        case "pay":
                            result = (new PayStore(mspContext)).onMspAction(action, event);
                            break;
                        case "queryExistingAccounts":
                            result = (new QueryAccountsStore(mspContext)).onMspAction(action, event);
                            break;
                        case "preload":
                            result = (new PreloadStore(mspContext)).onMspAction(action, event);
                            break;
                        case "getSPM":
                            result = (new GetSpmStore(mspContext)).onMspAction(action, event);
                            break;
                        // "loc" reaches InvokeLocStore, while "location" reaches LocationStore;
                        // the two names are separate cases.
                        case "loc":
                            result = (new InvokeLocStore(mspContext)).onMspAction(action, event);
                            break;
                        case "qrGen":
                            result = (new InvokeQrGenStore(mspContext)).onMspAction(action, event);
                            break;
                        // "continue" and any unlisted name do nothing, so result keeps its earlier
                        // value and the loop moves to the next event.
                        case "continue":
                        default:
                            break;
                    }
                }
            }
        } else {
            // An empty string, not null, marks the case where the action or tradeContext was
            // missing and preHandleAction never ran.
            result = "";
        }
        // The result can be null, "", or a store's value, so callers must handle all three.
        return result;
    }

    /**
     * 根据window转换的具体场景进行一些Store的本地清理操作，如重置action处理接口
     * @param flag window转换场景
     */
    @Override
    public void doCleanBeforeWindowChange(int flag) {
        // Only the auth store receives the cleanup call. The feedback and log stores are kept but
        // not cleaned, and the per-event stores are never retained by this center.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doCleanBeforeWindowChange.(I)V", new Object[]{this, new Integer(flag)});
        } else {
            // Does nothing if no auth event has arrived yet, since authStore is still null.
            if (authStore != null) {
                authStore.beforeFrameChangedClean(flag);
            }
        }
    }

    /**
     * Replaces any earlier dialog. Passing null clears the reference held here.
     */
    public void setDialog(ValidateDialogProxy dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDialog.(Lcom/alipay/android/msp/framework/hardwarepay/old/dialog/ValidateDialogProxy;)V", new Object[]{this, dialog});
        } else {
            this.dialog = dialog;
        }
    }

    /**
     * Returns the last value given to setDialog, or null if it was never set.
     */
    public ValidateDialogProxy getDialog() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ValidateDialogProxy) ipChange.ipc$dispatch("getDialog.()Lcom/alipay/android/msp/framework/hardwarepay/old/dialog/ValidateDialogProxy;", new Object[]{this}) : dialog;
    }

    /**
     * The long is boxed into a Long so it can travel in the dispatch argument array.
     */
    public void setLastNetReqTime(long lastNetReqTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastNetReqTime.(J)V", new Object[]{this, new Long(lastNetReqTime)});
        } else {
            this.lastNetReqTime = lastNetReqTime;
        }
    }

    public long getLastNetReqTime() {
        IpChange ipChange = $ipChange;
        // The dispatched value is cast to Number and narrowed with longValue. Otherwise the stored
        // field is returned, which is 0 if it was never set.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLastNetReqTime.()J", new Object[]{this})).longValue() : lastNetReqTime;
    }
}
