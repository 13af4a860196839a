/*
 * Wraps HomeToast so that toasts built through the create factories get a duration of 1820, and so
 * that show is ignored while the toast is already showing. Callers build an instance with create,
 * then call show(String) to set the text and display it in one step. Each method first forwards to
 * $ipChange when that field is set.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.HomeToast;

/**
 * Toast封装类，显示时长统一为1820
 */

public class MessageToast extends HomeToast {
    public transient static volatile IpChange $ipChange;

    public MessageToast(Context context) {
        super(context);
    }

    /**
     * Creates a toast with the specified text and duration.
     *
     * @param context  the context for this toast.
     * @param message  message for toast.
     * @param duration show duration for toast.
     */
    public MessageToast(Context context, String message, int duration) {
        super(context, message, duration);
    }

    /**
     * Builds the toast through the one-argument constructor and then sets the duration. The
     * constructors alone leave the duration to HomeToast.
     */
    public static MessageToast create(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MessageToast)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/publisher/common/widget/b;", new Object[]{context});
        }
        MessageToast messageToast = new MessageToast(context);
        messageToast.setDuration(1820);
        return messageToast;
    }

    public static MessageToast create(Context context, String message, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MessageToast)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)Lcom/taobao/android/publisher/common/widget/b;", new Object[]{context, message, new Integer(duration)});
        }
        // The duration argument is not passed on. 1820 is used here as in the other factory, so
        // every toast from create has the same duration.
        return new MessageToast(context, message, 1820);
    }

    /**
     * The text goes to setMessage before show, so it is in place when the toast appears. If a
     * toast is already showing, setMessage still runs but show returns early.
     */
    public void show(String message){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        setMessage(message);
        show();
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // A repeated call while the toast is visible returns without reaching HomeToast.show.
        if (isShowing()) return;
        super.show();
    }

    /**
     * Accepts only the one name whose hash matches and runs HomeToast.show through super$show. Any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(MessageToast toast, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/widget/b"));
        }
        toast.super$show();
        return null;
    }

    /**
     * Gives the static ipc$super access to HomeToast.show, bypassing the isShowing guard above.
     */
    private void super$show() {
        super.show();
    }
}
