/*
 * Keeps one shared registry of chat message listeners and fans each incoming ChatMessageModel out
 * to them. Listeners are held through WeakReference, so registering does not keep a listener
 * alive, and a collected listener is skipped when messages are dispatched. addListener,
 * removeListener and the snapshot copy in dispatchMessage all lock on the class object, while
 * onMessage callbacks run outside the lock on the caller's thread. Every method except the
 * constructor first checks the static $ipChange field; when it is set, the call is forwarded to it
 * and the local body is skipped.
 */
package com.taobao.homeai.totalk.modules.message;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.accs.model.ChatMessageModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import com.taobao.tao.log.TLog;

public class TotalkMessageBusiness {

    public static transient volatile IpChange $ipChange;
    private static TotalkMessageBusiness instance;
    /**
     * Cleared references stay in the list until removeListener matches them; dispatch simply skips
     * entries whose referent is gone.
     */
    private ArrayList<WeakReference<MessageListener>> listeners;

    public TotalkMessageBusiness() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static TotalkMessageBusiness getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TotalkMessageBusiness) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/totalk/modules/message/TotalkMessageBusiness;", new Object[0]);
        } else if (instance == null) {
            instance = new TotalkMessageBusiness();
            return instance;
        } else {
            return instance;
        }
    }

    public void addListener(MessageListener messageListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/totalk/modules/message/a;)V", new Object[]{this, messageListener});
            return;
        }
        synchronized (TotalkMessageBusiness.class) {
            // Duplicates are not filtered, so adding the same listener twice gives two entries and
            // two onMessage calls per dispatch.
            this.listeners.add(new WeakReference<>(messageListener));
        }
    }

    public void removeListener(MessageListener messageListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/totalk/modules/message/a;)V", new Object[]{this, messageListener});
            return;
        }
        synchronized (TotalkMessageBusiness.class) {
        Iterator<WeakReference<MessageListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<MessageListener> next = it.next();
            MessageListener messageListener2 = next.get();
            // Matches on equals against the live referent and removes only the first match, so a
            // listener added twice stays registered once. Returning right after remove means the
            // iterator is never advanced over the modified list.
            if (messageListener2 != null && messageListener.equals(messageListener2)) {
                next.clear();
                this.listeners.remove(next);
                return;
            }
        }
        }
    }

    public void dispatchMessage(ChatMessageModel chatMessageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/accs/model/ChatMessageModel;)V", new Object[]{this, chatMessageModel});
            return;
        }
        // The whole message is serialized to JSON for the log on every dispatch, before any
        // listener runs.
        TLog.logi("TotalkMessageBusiness", JSON.toJSONString(chatMessageModel));
        ArrayList<WeakReference<MessageListener>> snapshot;
        // Copying under the lock lets a listener add or remove listeners from inside onMessage
        // without a ConcurrentModificationException, and keeps other threads' changes out of this
        // pass.
        synchronized (TotalkMessageBusiness.class) {
            snapshot = new ArrayList<>(this.listeners);
        }
        Iterator<WeakReference<MessageListener>> it = snapshot.iterator();
        while (it.hasNext()) {
            MessageListener messageListener = it.next().get();
            if (messageListener != null) {
                try {
                    messageListener.onMessage(chatMessageModel);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
