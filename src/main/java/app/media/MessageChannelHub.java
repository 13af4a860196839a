/*
 * Keeps a set of MessageChannelProvider listeners and routes named events to them. register,
 * unregister and clearListeners change the set under a lock on the class object, so every hub
 * instance shares one lock. dispatch looks up a channel with findChannel and hands the event to
 * it. It then has the owning provider refresh through notifyDataSetChanged.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.open.MessageChannelEntry;
import com.taobao.android.detail.core.open.MessageChannelProvider;

import java.util.HashSet;
import java.util.Iterator;

public class MessageChannelHub {

    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first register call. Being a HashSet, registering the same provider twice
     * keeps one entry.
     */
    private HashSet<MessageChannelProvider> listeners;

    public void register(MessageChannelProvider listener) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/l;)V", new Object[]{this, listener});
            return;
        }
        synchronized (MessageChannelHub.class) {
            if (this.listeners == null) {
                this.listeners = new HashSet<>();
            }
            this.listeners.add(listener);
        }
    }

    public void unregister(MessageChannelProvider listener) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/open/l;)V", new Object[]{this, listener});
            return;
        }
        synchronized (MessageChannelHub.class) {
            // Before any register the set is null, so unregister and clearListeners do nothing.
            if (this.listeners != null) {
                this.listeners.remove(listener);
            }
        }
    }

    public void clearListeners() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        synchronized (MessageChannelHub.class) {
            if (this.listeners != null) {
                this.listeners.clear();
            }
        }
    }

    // Returns the first registered provider that exposes a channel with the given name.
    public MessageChannelEntry findChannel(String name) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MessageChannelEntry) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/core/open/m;", new Object[]{this, name});
        } else if (this.listeners == null) {
            return null;
        } else {
            synchronized (MessageChannelHub.class) {
                Iterator<MessageChannelProvider> it = this.listeners.iterator();
                // Providers are tried in HashSet iteration order, not registration order, so when
                // several expose the same name, which one is returned is not fixed.
                while (it.hasNext()) {
                    MessageChannelProvider next = it.next();
                    DispatchBase messageChannel = next.getMessageChannel(name);
                    if (messageChannel != null) {
                        return new MessageChannelEntry(next, messageChannel);
                    }
                }
                return null;
            }
        }
    }

    public boolean dispatch(String name, Object event) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, name, event})).booleanValue();
        } else if (TextUtils.isEmpty(name) || event == null) {
            return false;
        } else {
            MessageChannelEntry entry = findChannel(name);
            if (entry == null || entry.channel == null) {
                return false;
            }
            entry.channel.onEvent(event);
            // The owner is told to refresh only after the channel has handled the event; true
            // means a channel was found and called.
            if (entry.owner != null) {
                entry.owner.notifyDataSetChanged();
            }
            return true;
        }
    }
}
