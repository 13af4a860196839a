/*
 * Watches incoming chat messages during a video chat and, when the chat partner sends a message
 * whose text yields an item request URL, fetches that item's details over HTTP and reports title,
 * price and picture URL to a listener. The single instance is set up by init, which registers the
 * message event listener and starts a background handler thread; recycle clears the state,
 * unregisters the listener and stops that thread. Messages are filtered on the main thread via
 * UIHandler, while the HTTP request and JSON parsing run on the background thread, and the
 * listener is called from that background thread. init must run before any message reaches the
 * event listener, since the callback uses mHandler and mUserContext.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.newmsgbody.TextMsgBody;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;
import com.alibaba.mobileim.vchat.presenter.VideoChatGoodsListener;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoChatGoodsPresenter {
    private static final String TAG = "VideoChatGoodsPresenter";
    /**
     * Created eagerly at class load; with the private constructor this is the only instance, so
     * init and recycle act on shared state for whichever chat last called init.
     */
    private static VideoChatGoodsPresenter instance = new VideoChatGoodsPresenter();
    private String mTargetLongNick;
    private UserContext mUserContext;
    private VideoChatGoodsListener mVideoChatGoodsListener;

    private HandlerThread mThread;
    private Handler mHandler;

    /**
     * Shared across all callers; its matchItemUrl result alone decides whether a message triggers
     * a request, with null or empty meaning no request.
     */
    public static TaobaoItemUrlMatch sTaobaoItemUrlMatch = new TaobaoItemUrlMatch();

    private VideoChatGoodsPresenter() {
    }

    public static VideoChatGoodsPresenter getInstance() {
        return instance;
    }

    private IMessageServiceFacade messageService;

    /**
     * The data SDK facade is looked up by the user's identifier and identity type, so userContext
     * must be non-null. Each call adds eventListener and starts a new handler thread, both of
     * which recycle undoes.
     */
    public void init(String targetLongNick, UserContext userContext, VideoChatGoodsListener videoChatGoodsListener) {
        mTargetLongNick = targetLongNick;
        mUserContext = userContext;
        IDataSDKServiceFacade dataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mUserContext.getIdentifier(), mUserContext.getIdentityType());
        messageService = dataSDKServiceFacade.getMessageService();
        messageService.addEventListener(eventListener);
        mVideoChatGoodsListener = videoChatGoodsListener;
        // start must come before getLooper, which returns null for a thread that is not yet alive,
        // leaving the Handler without a looper.
        mThread = new CMHandlerThread("VideoChatGoodsThread");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Nulling mTargetLongNick makes onMessageArrive skip any message still queued on the main
     * thread, and nulling the listener drops the result of a request already running. quit
     * discards requests still waiting on the handler thread. The event listener is removed only
     * when a thread exists, that is, after init.
     */
    public void recycle() {
        mTargetLongNick = null;
        mUserContext = null;
        mVideoChatGoodsListener = null;
        if (mThread != null) {
            if (messageService != null) {
                messageService.removeEventListener(eventListener);
            }
            mThread.quit();
        }
    }

    private MessageService.EventListener eventListener = new MessageService.EventListener() {
        @Override
        public void onMessageArrive(List<Message> list) {
            // The loop runs later on the main thread, so mTargetLongNick and mUserContext are read
            // as they stand when it runs, not when the messages arrived.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Message message : list) {
                        // Messages of any type other than 101 are ignored.
                        if (message.getMsgType() == 101) {
                            String senderNick = ValueUtil.getString(message.getExt(), "sender_nick");
                            // only messages from the current chat partner's main account are handled
                            if (mTargetLongNick == null || !Utils.getMainAccouintId(Utils.getShortNick(mTargetLongNick)).equals(Utils.getMainAccouintId(Utils.getShortNick(senderNick)))) {
                                continue;
                            }
                            TextMsgBody body = new TextMsgBody(message.getOriginalData());
                            final String content = body.getText();
                            // A null or empty URL means no request, so plain chat text costs only
                            // the match.
                            final String requestUrl = sTaobaoItemUrlMatch.matchItemUrl(mUserContext, content);
                            if (!TextUtils.isEmpty(requestUrl)) {
                                // The network call moves off the main thread onto the thread
                                // created in init; content and requestUrl are final locals
                                // captured for that later run.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Null (any exception) and "" (non-200 response) both fail
                                        // the isEmpty check, so a failed request produces no
                                        // callback.
                                        String result = httpRequest(requestUrl);
                                        if (!TextUtils.isEmpty(result)) {
                                            LogUtils.d(TAG, "httpRequest result:" + result);
                                            JSONObject resultObj = null;
                                            try {
                                                resultObj = new JSONObject(result);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Malformed JSON is only logged and ends this run
                                            // without a callback.
                                            if (resultObj == null) {
                                                return;
                                            }
                                            // optString yields "" for a missing key, so title and
                                            // picUrl may be empty but are never null.
                                            String title = resultObj.optString("name");
                                            String price = resultObj.optString("pricingAsString");
                                            // Price falls back from pricingAsString to
                                            // priceAsString when the first is missing, empty or
                                            // exactly "0.00"; for example
                                            // {"pricingAsString":"0.00","priceAsString":"12.50"}
                                            // gives "12.50". The fallback can itself be "" when
                                            // priceAsString is absent.
                                            if(TextUtils.isEmpty(price)) {
                                                price = "0.00";
                                            }
                                            if(price.equals("0.00")) {
                                                price = resultObj.optString("priceAsString");
                                            }
                                            String picUrl = resultObj.optString("picUrl");
                                            // Only CDN image URLs are rewritten. suffix is the text
                                            // after the last underscore, and the first rewrite
                                            // does not update it.
                                            if (picUrl.contains("taobaocdn.com") || picUrl.contains("taobaocdn.net")) {
                                                int index = picUrl.lastIndexOf("_");
                                                String suffix = picUrl.substring(index + 1);
                                                // For example ".../i1_60x60.png" has the suffix
                                                // "60x60.png", so it becomes ".../i1_60x60.jpg"; the
                                                // unescaped dot in the pattern matches any
                                                // character, not only a period.
                                                if (index != -1 && Pattern.compile("^\\d+x\\d+.(png|gif)$").matcher(suffix).find()) {
                                                    picUrl = picUrl.substring(0, picUrl.lastIndexOf(".")) + ".jpg";
                                                }
                                                // suffix still holds the old value, so a URL just
                                                // rewritten to .jpg does not also get the size
                                                // suffix. For example, "a_b.jpg" has the suffix
                                                // "b.jpg", which is not a size, so it becomes
                                                // "a_b.jpg_130x130q90.jpg". A URL with no underscore
                                                // is left unchanged.
                                                if (index != -1 && !Pattern.compile("^\\d+x\\d+.(png|gif|jpg)$").matcher(suffix).find() && !picUrl.endsWith("sum." +
                                                        "jpg")) {
                                                    // A URL already ending in "sum.jpg" is also left
                                                    // without the size suffix.
                                                    picUrl += "_130x130q90.jpg";
                                                }
                                            }
                                            // Copied to a local so a recycle on another thread
                                            // between the null check and the call cannot null it
                                            // mid-use; the callback runs on the handler thread,
                                            // not the main thread.
                                            VideoChatGoodsListener listener = mVideoChatGoodsListener;
                                            if (listener != null) {
                                                listener.onGoodsUpdate(title, price, picUrl, content);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

        // No action for read-state changes or any of the events below; only arrivals drive this
        // presenter.
        @Override
        public void onMessageReadStatus(List<NtfMessageReadState> list) {

        }

        @Override
        public void onMessageUpdate(List<NtfMessageUpdate> list) {

        }

        @Override
        public void onMessageSend(List<SendMessageProgress> list) {

        }

        @Override
        public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {

        }

        @Override
        public void onMessageDelete(List<NtfMessageStatusUpdate> list) {

        }

        @Override
        public void onMessageDeleteByTag(List<String> list) {

        }

        @Override
        public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {

        }
    };

    /**
     * Returns the body decoded as GBK, "" for a non-200 response, and null on any exception. Only
     * the connect and read timeouts are set.
     */
    private static String httpRequest(String urlStr) {
        InputStream is = null;
        BufferedReader br = null;
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = create(url);
            // A server that does not connect or stalls while sending for 5000 ms raises an
            // exception, which ends in a null result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            result = "";
            if (200 == conn.getResponseCode()) {
                is = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, "GBK"));
                // readLine strips line breaks, so a multi-line body is joined into one string with
                // no separators.
                for (String line = null; (line = br.readLine()) != null; ) {
                    result += line;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this return, so the connection and streams are
            // released on failure too.
            return null;
        } finally {
            // The connection is disconnected before the streams are closed; stream close errors
            // are only logged and a disconnect error is ignored.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static HttpURLConnection create(URL url) throws NoSuchAlgorithmException,
            KeyManagementException, IOException {
        // Any protocol other than http or https fails the HttpURLConnection cast with a
        // ClassCastException, which httpRequest turns into a null result.
        if (url.getProtocol().startsWith("https")) {
            // platform default certificate and hostname verification apply
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            return connection;
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        return connection;
    }

    public static class TrustAllManager implements X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

        }
    }
}
