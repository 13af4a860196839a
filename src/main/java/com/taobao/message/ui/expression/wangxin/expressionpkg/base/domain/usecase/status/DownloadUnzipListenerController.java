/*
 * Relays download and unzip progress for expression packages to listeners registered under a
 * message key. Each notify method packs its arguments into a PrepareEvent and posts it on MsgBus.
 * The constructor creates two receiver objects, one whose handler is onEventMainThread and one
 * whose handler is onEventBackgroundThread, and both hand the event to notifyEvent. notifyEvent
 * looks the key up only in the map that matches the receiver, so a listener hears an event through
 * the receiver that matches the thread it was created on. Both maps are guarded by lock and hold
 * listeners through WeakReference. destroy unregisters both receivers and empties the maps.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.MsgBus;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.MsgRoot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Posts download/unzip events through MsgBus and delivers them to the
 * registered listeners on the thread each listener was created on.
 */
public class DownloadUnzipListenerController {

    public static transient volatile IpChange $ipChange;

    /**
     * Event type codes set by the notify methods and matched in notifyEvent's switch: waiting,
     * downloading, paused, error, complete and cancel. They are final with constant initializers,
     * which makes them constant variables, so they are valid case labels.
     */
    private final int MSG_W = 0;
    private final int MSG_D = 1;
    private final int MSG_P = 2;
    private final int MSG_E = 3;
    private final int MSG_C = 4;
    private final int MSG_CC = 5;

    /**
     * Carries one notification through MsgBus. p matters only for downloading events and error
     * only for error events. remove is set only by the cancel, complete and error notifications.
     */
    public static final class PrepareEvent extends MsgRoot{

        public static transient volatile IpChange $ipChange;

        public int type;
        public String key;
        public ExpressionPkg expressionPkg;
        public ExpressionPkgDownloadUnzipError error;
        public int p;
        public boolean remove;
    }

    /**
     * Guards both listener maps. The NoLock helpers touch the lists without synchronizing, so
     * their callers must already hold this lock.
     */
    private final Object lock = new Object();


    /**
     * Maps a message key to the listeners registered under it. The weak references mean the
     * controller does not keep a listener alive, and a collected listener is pruned when the next
     * event for its key is delivered.
     */
    private Map<String, List<WeakReference<AbsExpressionPkgsPrepareListener>>> backThreadListeners = new HashMap<>();
    private Map<String, List<WeakReference<AbsExpressionPkgsPrepareListener>>> mainThreadListeners = new HashMap<>();


    private MainThreadEventRecObject mainThreadEventRecObject;
    private BackThreadEventRecObject backThreadEventRecObject;


    /**
     * Constructing the receivers registers them with MsgBus at once, so events posted from then on
     * reach notifyEvent until destroy unregisters them.
     */
    public DownloadUnzipListenerController() {
        mainThreadEventRecObject = new MainThreadEventRecObject() {

            @Override
            public void whenEventMain(PrepareEvent prepareEvent) {
                notifyEvent(true, prepareEvent);
            }
        };
        backThreadEventRecObject = new BackThreadEventRecObject() {

            @Override
            public void whenEventBackground(PrepareEvent prepareEvent) {
                notifyEvent(false, prepareEvent);
            }
        };
    }

    public void destroy() {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this};
            change.ipc$dispatch("destroy.()V", objects);
        } else {

            mainThreadEventRecObject.destroy();
            backThreadEventRecObject.destroy();
            // Unregistering comes before clearing the maps, so no event can arrive after destroy
            // and find listeners still in place.
            clear();
        }
    }

    /**
     * Drops all listeners but leaves both receivers registered. Events posted later find no list
     * for their key and are ignored.
     */
    public void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this};
            change.ipc$dispatch("clear.()V", objects);
        } else {

            synchronized (lock) {
                backThreadListeners.clear();
                mainThreadListeners.clear();
            }
        }
    }

    public void addListener(String messageKey, AbsExpressionPkgsPrepareListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, messageKey, listener};
            change.ipc$dispatch("addListener.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/AbsExpressionPkgsPrepareListener;)V", objects);
        } else {

            // A null key or listener is ignored silently, with no exception.
            if (listener == null || messageKey == null) {
                return;
            }
            synchronized (lock) {
                Map<String, List<WeakReference<AbsExpressionPkgsPrepareListener>>> temp = null;
                // The map is chosen by the thread the listener was created on, not by the thread
                // calling addListener.
                if (listener.isMainThread()) {
                    temp = mainThreadListeners;
                } else {
                    temp = backThreadListeners;
                }
                List<WeakReference<AbsExpressionPkgsPrepareListener>> l = temp.get(messageKey);
                // Duplicates are detected by identity among live references. Adding the same
                // listener twice under one key therefore keeps a single entry, while the same
                // listener under two keys gets one entry per key.
                if (!isExistsInListNoLock(l, listener)) {
                    if (l == null) {
                        l = new ArrayList<>();
                        temp.put(messageKey, l);
                    }
                    l.add(new WeakReference<AbsExpressionPkgsPrepareListener>(listener));
                }
            }
        }
    }

    /**
     * Removes every listener registered under the key, in both maps.
     */
    public void removeListener(String messageKey) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, messageKey};
            change.ipc$dispatch("removeListener.(Ljava/lang/String;)V", objects);
        } else {

            if (messageKey == null) {
                return;
            }
            synchronized (lock) {
                mainThreadListeners.remove(messageKey);
                backThreadListeners.remove(messageKey);
            }
        }
    }

    public void removeListener(String messageKey, AbsExpressionPkgsPrepareListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, messageKey, listener};
            change.ipc$dispatch("removeListener.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/AbsExpressionPkgsPrepareListener;)V", objects);
        } else {

            // Only the key is checked for null. The listener must be non-null, because its
            // isMainThread is read inside the lock to pick the map.
            if (messageKey == null) {
                return;
            }
            synchronized (lock) {
                Map<String, List<WeakReference<AbsExpressionPkgsPrepareListener>>> temp = null;
                if (listener.isMainThread()) {
                    temp = mainThreadListeners;
                } else {
                    temp = backThreadListeners;
                }
                List<WeakReference<AbsExpressionPkgsPrepareListener>> l = temp.get(messageKey);
                if (isExistsInListNoLock(l, listener)) {
                    removeFromListNoLock(l, listener);
                }
            }
        }
    }

    /**
     * Removes the first live reference that points to exactly this listener. Cleared references
     * are left for notifyEvent to prune.
     */
    private void removeFromListNoLock(List<WeakReference<AbsExpressionPkgsPrepareListener>> l, AbsExpressionPkgsPrepareListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, l, listener};
            change.ipc$dispatch("removeFromListNoLock.(Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/AbsExpressionPkgsPrepareListener;)V", objects);
        } else {

            if (l == null) {
                return;
            }
            Iterator<WeakReference<AbsExpressionPkgsPrepareListener>> iterator = l.iterator();
            while (iterator.hasNext()) {
                WeakReference<AbsExpressionPkgsPrepareListener> ref = iterator.next();
                if (ref.get() != null && ref.get() == listener) {
                    l.remove(ref);
                    // Leaving the loop right after l.remove means the iterator is never advanced
                    // over the modified list, which would otherwise fail with
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * Compares by reference identity, not equals. A null list, or a list holding only cleared
     * references, yields false.
     */
    private boolean isExistsInListNoLock(List<WeakReference<AbsExpressionPkgsPrepareListener>> l, AbsExpressionPkgsPrepareListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, l, listener};
            return (Boolean) change.ipc$dispatch("isExistsInListNoLock.(Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/AbsExpressionPkgsPrepareListener;)Z", objects);
        } else {

            if (l != null) {
                for (WeakReference<AbsExpressionPkgsPrepareListener> ref : l) {
                    if (ref.get() != null && ref.get() == listener) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void notifyOnWaiting(String key, ExpressionPkg expressionPkg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, expressionPkg};
            change.ipc$dispatch("notifyOnWaiting.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", objects);
        } else {

            // Example: notifyOnWaiting("k", pkg) posts a MSG_W event for key "k". Every live
            // listener under "k" then gets onWaiting(pkg) through the receiver for its thread.
            PrepareEvent event = new PrepareEvent();
            event.type = MSG_W;
            event.key = key;
            event.expressionPkg = expressionPkg;
            MsgBus.postMsg(event);
        }
    }

    public void notifyOnDownloading(String key, ExpressionPkg expressionPkg, int p) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, expressionPkg, new Integer(p)};
            change.ipc$dispatch("notifyOnDownloading.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;I)V", objects);
        } else {

            // Example: notifyOnDownloading("k", pkg, 40) posts a MSG_D event with p 40, and each
            // listener under "k" gets onDownloading(pkg, 40). Its remove flag stays false, so
            // those listeners remain registered.
            PrepareEvent event = new PrepareEvent();
            event.type = MSG_D;
            event.key = key;
            event.p = p;
            event.expressionPkg = expressionPkg;
            MsgBus.postMsg(event);
        }
    }

    public void notifyCancel(String key, boolean doRemove, ExpressionPkg expressionPkg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, new Boolean(doRemove), expressionPkg};
            change.ipc$dispatch("notifyCancel.(Ljava/lang/String;ZLcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", objects);
        } else {

            PrepareEvent event = new PrepareEvent();
            event.type = MSG_CC;
            event.key = key;
            event.expressionPkg = expressionPkg;
            // When doRemove is true, each listener under the key is dropped from its list as the
            // event reaches it, so onCancel is the last callback it receives for that key.
            event.remove = doRemove;
            MsgBus.postMsg(event);
        }
    }

    public void notifyComplete(String key, boolean doRemove, ExpressionPkg expressionPkg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, new Boolean(doRemove), expressionPkg};
            change.ipc$dispatch("notifyComplete.(Ljava/lang/String;ZLcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", objects);
        } else {

            PrepareEvent event = new PrepareEvent();
            event.type = MSG_C;
            event.key = key;
            event.expressionPkg = expressionPkg;
            event.remove = doRemove;
            MsgBus.postMsg(event);
        }
    }

    public void notifyError(String key, ExpressionPkgDownloadUnzipError error, boolean doRemove, ExpressionPkg expressionPkg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, error, new Boolean(doRemove), expressionPkg};
            change.ipc$dispatch("notifyError.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/ExpressionPkgDownloadUnzipError;ZLcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", objects);
        } else {

            // Example: notifyError("k", new ExpressionPkgDownloadUnzipError(1), true, pkg) calls
            // onError(pkg, error) on each listener under "k" and unregisters every one of them.
            PrepareEvent event = new PrepareEvent();
            event.type = MSG_E;
            event.key = key;
            event.expressionPkg = expressionPkg;
            event.error = error;
            event.remove = doRemove;
            MsgBus.postMsg(event);
        }
    }

    public void notifyPaused(String key, ExpressionPkg expressionPkg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, key, expressionPkg};
            change.ipc$dispatch("notifyPaused.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V", objects);
        } else {

            PrepareEvent event = new PrepareEvent();
            event.type = MSG_P;
            event.key = key;
            event.expressionPkg = expressionPkg;
            MsgBus.postMsg(event);
        }
    }


    /**
     * Callbacks run while lock is held, so other threads that call addListener, removeListener or
     * clear wait until delivery for this event has finished.
     */
    private void notifyEvent(boolean isMainThread, PrepareEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, new Boolean(isMainThread), event};
            change.ipc$dispatch("notifyEvent.(ZLcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/DownloadUnzipListenerController$PrepareEvent;)V", objects);
        } else {

            synchronized (lock) {
                List<WeakReference<AbsExpressionPkgsPrepareListener>> listeners = null;
                if (isMainThread) {
                    listeners = mainThreadListeners.get(event.key);
                } else {
                    listeners = backThreadListeners.get(event.key);
                }
                // Example: with three entries and remove true, the loop visits indices 2, 1 and 0.
                // Each removal drops the last remaining entry, so none of the unvisited indices
                // shifts.
                int count = listeners == null ? 0 : listeners.size();
                if (count > 0) {
                    // iterate backwards so entries can be removed while looping
                    for (int i = count - 1; i >= 0; i--) {
                        WeakReference<AbsExpressionPkgsPrepareListener> l = listeners.get(i);
                        AbsExpressionPkgsPrepareListener listener = l.get();
                        // The removal happens before the callback. An emptied list stays in the
                        // map under its key, and addListener reuses it later.
                        if (listener == null || event.remove) {
                            listeners.remove(l);
                        }
                        // A cleared reference has been removed just above and gets no callback.
                        if (listener == null) {
                            continue;
                        }
                        switch (event.type) {
                            case MSG_W:
                                listener.onWaiting(event.expressionPkg);
                                break;
                            case MSG_D:
                                listener.onDownloading(event.expressionPkg, event.p);
                                break;
                            case MSG_P:
                                listener.onPaused(event.expressionPkg);
                                break;
                            case MSG_E:
                                listener.onError(event.expressionPkg, event.error);
                                break;
                            case MSG_C:
                                listener.onComplete(event.expressionPkg);
                                break;
                            case MSG_CC:
                                listener.onCancel(event.expressionPkg);
                                break;
                            // A type outside the six codes is delivered to nobody, but with remove
                            // set it still unregisters the key's listeners.
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers itself with MsgBus on construction and handles PrepareEvent through
     * onEventBackgroundThread. The controller subclasses it anonymously so that events reach
     * notifyEvent(false, ...).
     */
    public static abstract class BackThreadEventRecObject {

        public static transient volatile IpChange $ipChange;

        public BackThreadEventRecObject() {
            MsgBus.register(this);
        }

        public void destroy() {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this};
                change.ipc$dispatch("destroy.()V", objects);
            } else {

                MsgBus.unregister(this);
            }
        }

        public void onEventBackgroundThread(PrepareEvent event) {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this, event};
                change.ipc$dispatch("onEventBackgroundThread.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/DownloadUnzipListenerController$PrepareEvent;)V", objects);
            } else {

                whenEventBackground(event);
            }
        }

        public abstract void whenEventBackground(PrepareEvent event);

    }

    /**
     * The main-thread counterpart. Its anonymous subclass in the controller routes events into
     * notifyEvent(true, ...), which serves the listeners created on the main looper's thread.
     */
    public static abstract class MainThreadEventRecObject {

        public static transient volatile IpChange $ipChange;

        public MainThreadEventRecObject() {
            MsgBus.register(this);
        }

        public void destroy() {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this};
                change.ipc$dispatch("destroy.()V", objects);
            } else {

                MsgBus.unregister(this);
            }
        }

        public void onEventMainThread(PrepareEvent event) {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this, event};
                change.ipc$dispatch("onEventMainThread.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/status/DownloadUnzipListenerController$PrepareEvent;)V", objects);
            } else {

                whenEventMain(event);
            }
        }

        public abstract void whenEventMain(PrepareEvent event);
    }
}
