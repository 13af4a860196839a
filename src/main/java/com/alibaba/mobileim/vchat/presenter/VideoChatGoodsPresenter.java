/*
 * Watches incoming chat messages during a video chat and turns item links addressed to the current
 * peer into goods details for a listener. init stores the peer id and user context, registers
 * eventListener with that identity's MessageService and starts a worker HandlerThread. recycle
 * clears that state, unregisters the listener and stops the thread. An event is unpacked through
 * UIHandler, and each matching text message is reduced to a request URL by sTaobaoItemUrlMatch;
 * the worker thread fetches it with httpRequest and create, parses the JSON, normalises the price
 * and picture URL, then calls onGoodsUpdate. The singleton's fields are written by init and
 * recycle and read from runnables posted to other threads.
 */
package com.alibaba.mobileim.vchat.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoChatGoodsPresenter {

    /**
     * When this is non-null, a method passes its arguments and a signature string to ipc$dispatch
     * instead of running its own body; every method and nested class here repeats this check.
     */
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "VideoChatGoodsPresenter";

    /**
     * Created eagerly, so every caller of getInstance shares one set of fields, and each init
     * overwrites what the previous one stored.
     */
    private static VideoChatGoodsPresenter instance = new VideoChatGoodsPresenter();
    /**
     * Compared by main account id with each message's receiver; while it is null, as before init
     * or after recycle, the listener ignores every message.
     */
    private String mTargetUid;
    private MessageService messageService;
    private UserContext mUserContext;
    private VideoChatGoodsListener mVideoChatGoodsListener;
    /**
     * Started in init and quit in recycle; the HTTP requests run on its looper, not on the thread
     * that UIHandler posts to.
     */
    private HandlerThread mThread;
    private Handler mHandler;

    /**
     * The same instance is passed to addEventListener in init and removeEventListener in recycle,
     * so the removal matches the registration.
     */
    private EventListener eventListener = new EventListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onEvent(final Event<?> event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
            } else if (event.type.equals("1002")) {
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            final ArrayList<Message> messageList = (ArrayList<Message>) event.content;
                            for (Message message : messageList) {
                                // A message passes only if its type is 101, a target is set, and
                                // the main account id of the target equals that of the message
                                // receiver.
                                if (message.getMsgType() == 101 && mTargetUid != null && Utils.getMainAccouintId(mTargetUid).equals(Utils.getMainAccouintId(message.getReceiver().getTargetId()))) {
                                    // The cast assumes that every type-101 message carries a
                                    // TextMsgBody.
                                    final String content = ((TextMsgBody) message.getMsgContent()).getText();
                                    final String requestUrl = sTaobaoItemUrlMatch.matchItemUrl(mUserContext, content);
                                    // An empty URL means the matcher found no item link in the
                                    // text, so that message posts no request.
                                    if (!TextUtils.isEmpty(requestUrl)) {
                                        mHandler.post(new Runnable() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void run() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange != null) {
                                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                                } else {
                                                    // httpRequest gives null after an exception and ""
                                                    // for a non-200 reply, and both fail the isEmpty
                                                    // test, so no callback follows.
                                                    String result = httpRequest(requestUrl);
                                                    if (!TextUtils.isEmpty(result)) {
                                                        LogUtils.d(TAG, "httpRequest result:" + result);
                                                        JSONObject json = null;
                                                        try {
                                                            // If the parse fails, json stays null and the return
                                                            // below skips the callback.
                                                            json = new JSONObject(result);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (json == null) {
                                                            return;
                                                        }
                                                        String price = "";
                                                        String title = json.optString("name");
                                                        // optString yields "" for a missing key, so a
                                                        // missing pricingAsString becomes "0.00" and is then
                                                        // replaced by priceAsString. For example,
                                                        // pricingAsString "0.00" with priceAsString "12.50"
                                                        // gives "12.50", which may itself be "".
                                                        price = json.optString("pricingAsString");
                                                        if (TextUtils.isEmpty(price)) {
                                                            price = "0.00";
                                                        }
                                                        if ("0.00".equals(price)) {
                                                            price = json.optString("priceAsString");
                                                        }
                                                        String picUrl = json.optString("picUrl");
                                                        // Only pictures on taobaocdn hosts are rewritten;
                                                        // suffix is the text after the last underscore, and
                                                        // it is computed once, before either rewrite.
                                                        if (picUrl.contains("taobaocdn.com") || picUrl.contains("taobaocdn.net")) {
                                                            String suffix = picUrl.substring(picUrl.lastIndexOf("_") + 1);
                                                            // For example, "a.jpg_60x60.png" has suffix
                                                            // "60x60.png", so the part after the last dot
                                                            // becomes "jpg", giving "a.jpg_60x60.jpg".
                                                            if (picUrl.lastIndexOf("_") != -1 && Pattern.compile("^\\d+x\\d+.(png|gif)$").matcher(suffix).find()) {
                                                                picUrl = picUrl.substring(0, picUrl.lastIndexOf(".")) + ".jpg";
                                                            }
                                                            // For example, "a_1.jpg" has suffix "1.jpg", which
                                                            // is not a size suffix, so it becomes
                                                            // "a_1.jpg_130x130q90.jpg". A URL with no underscore
                                                            // passes both checks unchanged.
                                                            if (picUrl.lastIndexOf("_") != -1 && !Pattern.compile("^\\d+x\\d+.(png|gif|jpg)$").matcher(suffix).find() && !picUrl.endsWith("sum.jpg")) {
                                                                picUrl = picUrl + "_130x130q90.jpg";
                                                            }
                                                        }
                                                        // The field is read once into a local, so a recycle
                                                        // that nulls it between the check and the call
                                                        // cannot cause a null dereference. The callback runs
                                                        // on the worker thread.
                                                        VideoChatGoodsListener listener = mVideoChatGoodsListener;
                                                        if (listener != null) {
                                                            listener.onGoodsUpdate(title, price, picUrl, content);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Public and static, so every instance and caller shares this one matcher, and any code can
     * replace it.
     */
    public static TaobaoItemUrlMatch sTaobaoItemUrlMatch = new TaobaoItemUrlMatch();

    /**
     * Private, so the singleton above is the only instance.
     */
    private VideoChatGoodsPresenter() {
    }

    public static VideoChatGoodsPresenter getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (VideoChatGoodsPresenter) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/vchat/presenter/VideoChatGoodsPresenter;", new Object[0]) : instance;
    }

    public void init(String targetId, UserContext userContext, VideoChatGoodsListener videoChatGoodsListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Ljava/lang/String;Lcom/taobao/message/kit/param/UserContext;Lcom/alibaba/mobileim/vchat/presenter/VideoChatGoodsListener;)V", new Object[]{this, targetId, userContext, videoChatGoodsListener});
        } else {
            mTargetUid = targetId;
            mUserContext = userContext;
            // The data service is looked up for this user's identifier and identity type, so
            // messages are watched only for that account.
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, userContext.getIdentifier(), userContext.getIdentityType());
            messageService = dataSDKService.getMessageService();
            messageService.addEventListener(eventListener);
            mVideoChatGoodsListener = videoChatGoodsListener;
            mThread = new CMHandlerThread("VideoChatGoodsThread");
            // The thread must be started before getLooper, which waits for the started thread's
            // looper to be ready.
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
    }

    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
        } else {
            // The fields are cleared first, so runnables that are still queued see a null target
            // or listener and skip their work.
            mTargetUid = null;
            mUserContext = null;
            mVideoChatGoodsListener = null;
            // A non-null thread shows that init has run, and only then is the listener removed and
            // the thread quit; quit drops messages that have not yet run.
            if (mThread != null) {
                if (messageService != null) {
                    messageService.removeEventListener(eventListener);
                }
                mThread.quit();
            }
        }
    }

    private static String httpRequest(String requestUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("httpRequest.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{requestUrl});
        } else {
            // Returns the body lines joined without separators when the status is 200, "" for any
            // other status, and null when an exception is thrown.
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            BufferedReader reader = null;
            String result = "";
            try {
                URL url = new URL(requestUrl);
                conn = create(url);
                // Connect and read timeouts of 5000 ms.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                if (200 == conn.getResponseCode()) {
                    inputStream = conn.getInputStream();
                    // The body is decoded as GBK, and readLine strips the line terminators, so the
                    // result holds no newlines.
                    reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each resource is closed on its own and close errors are caught, so one failure
                // does not stop the rest from closing.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e1) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Reached only after the catch block, meaning the connection, the status read or the
            // body read threw.
            return null;
        }
    }

    public static class TrustAllManager implements X509TrustManager {

        public static transient volatile IpChange $ipChange;

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", new Object[]{this, chain, authType});
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", new Object[]{this, chain, authType});
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (X509Certificate[]) ipChange.ipc$dispatch("getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;", new Object[]{this}) : new X509Certificate[0];
        }
    }

    /**
     * Opens a connection for url: https URLs get an HttpsURLConnection with a socket factory from
     * a new TLS context, and other protocols go straight to openConnection.
     */
    public static HttpURLConnection create(URL url) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HttpURLConnection) ipChange.ipc$dispatch("create.(Ljava/net/URL;)Ljava/net/HttpURLConnection;", new Object[]{url});
        } else {
            if (url.getProtocol().startsWith("https")) {
                // A fresh context is built on every call, so connections do not share one socket
                // factory.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sslContext.init(null, null, null);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                return connection;
            } else {
                // The cast assumes an http URL; any other scheme throws a ClassCastException,
                // which httpRequest catches and turns into null.
                return (HttpURLConnection) url.openConnection();
            }
        }
    }
}
