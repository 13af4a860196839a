/*
 * Finds the address of a debugging WebSocket and runs the handshake over an open connection.
 * fetchWebSocketUrl hands the blocking HTTP lookup (getWebSocketUrl, then requestWebSocketUrl) to
 * the network executor and waits on a one-shot latch in a UrlHolder. handshake follows the same
 * pattern with a HandshakeHolder: it registers a temporary listener for handshake replies before
 * sending. In both cases the worker thread writes the holder's field and then counts down, so the
 * caller gets either the result or the holder's default once its wait ends. When $ipChange is set,
 * the methods that test it return whatever it dispatches to instead of running their own bodies.
 */
package app.core;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectHelper {
    public transient static volatile IpChange $ipChange;

    public ConnectHelper() {
    }

    /**
     * Delegates to the private HTTP lookup, which blocks, so fetchWebSocketUrl calls it only from
     * the network executor.
     */
    public static String getWebSocketUrl() {
        return requestWebSocketUrl();
    }

    /**
     * Returns the looked-up address, or the UrlHolder default of "" if the lookup has not finished
     * within 3000 ms or the wait is interrupted. The HTTP connect timeout is 4000 ms, so a request
     * taking 3500 ms still yields "" here while the worker keeps running.
     */
    public static String fetchWebSocketUrl() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        } else {
            // Taken only so the elapsed wait can be logged below.
            long start = SystemClock.elapsedRealtime();
            final ConnectHelper.UrlHolder holder = new ConnectHelper.UrlHolder();
            // the request runs on a network thread; wait at most 3 seconds for it
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
                public transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // The field is written before countDown, so a caller released by the latch
                        // reads the finished value.
                        holder.url = ConnectHelper.getWebSocketUrl();
                        holder.latch.countDown();
                    }

                }
            });

            try {
                // The boolean returned by await is ignored, so a timeout falls through and returns
                // whatever holder.url holds at that moment.
                holder.latch.await(3000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            RVLogger.d("RVTools:ConnectHelper", "request web socket url cost: " + (SystemClock.elapsedRealtime() - start) + "ms");
            return holder.url;
        }
    }

    /**
     * Returns the webSocketUrl field of the JSON body, which is null if the field is absent.
     * Returns "" when connecting, reading or parsing throws.
     */
    private static String requestWebSocketUrl() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]);
        } else {
            String result = "";
            HttpURLConnection connection = null;
            InputStream in = null;

            try {
                connection = (HttpURLConnection) (new URL("http://config-service.example:9999/ry")).openConnection();
                connection.setRequestMethod("GET");
                // Only the connect step is bounded here. No read timeout is set, so a slow body
                // can keep this thread busy after the caller has stopped waiting.
                connection.setConnectTimeout(4000);
                connection.connect();
                in = connection.getInputStream();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                byte[] buf;
                int len;
                // Copies the whole response into memory in chunks of up to 4096 bytes until the
                // stream ends.
                while ((len = in.read(buf = new byte[4096])) != -1) {
                    stream.write(buf, 0, len);
                }

                // ByteArrayOutputStream.toString decodes with the platform default charset.
                JSONObject json = JSON.parseObject(stream.toString());
                String url = json.getString("webSocketUrl");
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            } finally {
                // Runs on both the success and failure paths. A failure while closing is ignored
                // so that disconnect still happens.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Sends the handshake and waits up to timeout milliseconds for a HANDSHAKE reply. Returns the
     * parsed reply, or null if none arrived in time.
     */
    @Nullable
    public static com.alibaba.ariver.tools.message.ParsedResponse handshake(WebSocketConnection connection, com.alibaba.ariver.tools.message.HandshakeMessage message, long timeout) {
        if ($ipChange != null) {
            return (com.alibaba.ariver.tools.message.ParsedResponse) $ipChange.ipc$dispatch("a.(Ltb/yp;Lcom/alibaba/ariver/tools/message/c;J)Lcom/alibaba/ariver/tools/message/d;", new Object[]{connection, message, timeout});
        } else {
            final HandshakeHolder holder = new HandshakeHolder();
            // The listener is added before sending so that a fast reply cannot be missed.
            connection.addListener(MessageType.HANDSHAKE, new MessageListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onMessage(WebSocketConnection conn, String msg) {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("a.(Ltb/yp;Ljava/lang/String;)V", new Object[]{this, conn, msg});
                    } else {
                        // The result is stored before countDown so the waiting caller reads it
                        // once released.
                        holder.result = com.alibaba.ariver.tools.message.ParsedResponse.parse2(msg);
                        holder.latch.countDown();
                    }

                }

                @Override
                public boolean isEnabled() {
                    return this.$ipChange != null ? ((Boolean) this.$ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : false;
                }
            });
            connection.send(message.toJsonString());

            try {
                holder.latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Cleared whether or not a reply came, so the temporary listener does not outlive this
            // call.
            connection.removeListeners(MessageType.HANDSHAKE);
            return holder.result;
        }
    }

    /**
     * One-shot rendezvous between the listener thread and handshake. result stays null unless a
     * reply is parsed, and the latch starts at 1.
     */
    public static class HandshakeHolder {
        public transient static volatile IpChange $ipChange;
        public com.alibaba.ariver.tools.message.ParsedResponse result;
        public CountDownLatch latch = new CountDownLatch(1);

        private HandshakeHolder() {
        }
    }

    /**
     * One-shot rendezvous for fetchWebSocketUrl. url starts as "", so a timed-out wait returns an
     * empty string rather than null.
     */
    public static class UrlHolder {
        public transient static volatile IpChange $ipChange;
        public CountDownLatch latch = new CountDownLatch(1);
        public String url = "";

        private UrlHolder() {
        }
    }
}
