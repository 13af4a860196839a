/*
 * Wraps a WebSocketSession from WebSocketFactory with a blocking connect plus send and close, all
 * keyed by one session id taken from the creation time in milliseconds. Incoming text is handed to
 * the IO executor, parsed into a MessageType and passed to the listeners registered for that type.
 * The listener map is static, so every instance shares it, and close on any instance clears every
 * listener. send throws unless the session is open.
 */
package app.core;

import android.support.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.websocket.core.RVWebSocketCallback;
import com.alibaba.ariver.websocket.core.WebSocketSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WebSocketConnection {

    private String url;
    private String sessionId;

    private WebSocketSession session;

    /**
     * Replaced on reconnect; volatile so the socket callback thread counts down the latch that
     * connect is currently waiting on.
     */
    private volatile CountDownLatch openLatch = new CountDownLatch(1);

    private RVWebSocketCallback socketCallback = new RVWebSocketCallback() {
        @Override
        public void onSocketOpen() {
            // Releases the wait in connect.
            openLatch.countDown();
        }

        @Override
        public void onSocketClose() {
        }

        @Override
        public void onSocketMessage(String message) {
            /**
             * 在IO线程中分发消息
             */
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO).execute(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }

        @Override
        public void onSocketMessage(byte[] data) {
        }

        @Override
        public void onSocketError(int errorCode, String errorMessage) {

        }
    };

    public WebSocketConnection(String url) {
        this.url = url;
        // The same id is reused for every connect, send and close on this instance.
        sessionId = String.valueOf(System.currentTimeMillis());
    }

    public void connect(String accesskey, Map<String, String> headers) throws IOException {
        if (session == null) {
            session = WebSocketFactory.createSession(url);
        }
        // A fresh latch is made only while closed; if the socket is already open, the old latch
        // has already been released and the await below returns at once.
        if (!isOpen()) {
            openLatch = new CountDownLatch(1);
        }
        CountDownLatch latch = openLatch;
        session.startSocketConnect(accesskey, sessionId, headers, socketCallback);
        try {
            // Waits at most 3000 ms and ignores the result, so a timeout returns without error;
            // isOpen tells whether the socket actually opened.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }

    public void send(String message) {
        if (isOpen()) {
            session.sendMessage(sessionId, message);
        } else {
            throw new IllegalStateException("session is closed");
        }
    }

    public void close() {
        if (isOpen()) {
            session.closeSocketConnect(sessionId);
        }
        listenersByType.clear();
    }

    public boolean isOpen() {
        return session != null && session.isOpen(sessionId);
    }

    private static final Map<MessageType, List<MessageListener>> listenersByType = new ConcurrentHashMap<>();

    public void addListener(@NonNull MessageType type, @NonNull MessageListener listener) {
        // Locking the map makes get, create and put one step among adders. A listener added twice
        // stays in the list twice and is called twice per message.
        synchronized (listenersByType) {
            List<MessageListener> list = listenersByType.get(type);
            if (list == null) {
                list = new ArrayList<>();
            }
            // This is the same lock that dispatchMessage takes to snapshot the list and remove
            // from it.
            synchronized (list) {
                list.add(listener);
            }
            listenersByType.put(type, list);
        }
    }

    public void removeListeners(@NonNull MessageType type) {
        listenersByType.remove(type);
    }

    public List<MessageListener> getListeners(MessageType messageType) {
        return listenersByType.get(messageType);
    }

    private void dispatchMessage(String message) {
        final MessageType type = com.alibaba.ariver.tools.message.MessageTypeParser.parseType(message);
        if (type == null) {
            return;
        }
        List<MessageListener> listeners = getListeners(type);
        List<MessageListener> snapshot = null;
        if (listeners != null) {
            synchronized (listeners) {
                // Iterating a copy lets listeners be removed during the loop without a
                // ConcurrentModificationException on the live list.
                snapshot = new ArrayList<>(listeners);
            }
        }
        if (snapshot != null && snapshot.size() > 0) {
            for (Iterator<MessageListener> iterator = snapshot.iterator(); iterator.hasNext(); ) {
                MessageListener listener = iterator.next();
                listener.onMessage(this, message);
                // A listener that reports itself disabled after handling a message is removed from
                // the live list: it gets this message but no later ones.
                if (!listener.isEnabled()) {
                    synchronized (listeners) {
                        listeners.remove(listener);
                    }
                }
            }
        } else {
            // Reached when no list exists for the type or the list is empty; messages whose type
            // fails to parse were already dropped above without a log.
            RVLogger.e("RVTools:WebSocket", "unknown message: " + message);
        }
    }
}
