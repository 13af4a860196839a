/*
 * Fetches GIF emotions from a remote open API, either trending ones or ones matching a keyword,
 * and turns the JSON reply into MPGifEmotion lists for a DataCallback. Both request methods do
 * nothing unless the shared BcEmotionSearchHelper singleton reports that searching is on.
 * Otherwise they queue work on ThreadPoolManager, so the blocking HTTP GET runs on a pool thread
 * rather than the caller's. Each job reads paging values from extInfo, builds a signed query with
 * the current timestamp and sends it through HttpChannel. It then passes the reply body to
 * parseResponseData, with type 1 for trending or 0 for keywords, and delivers results and errors
 * to the callback on the worker thread.
 */
package com.taobao.message.chatbiz.gifexpression;

import com.alibaba.mobileim.channel.service.HttpChannel;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.bo.chat.MPGifEmotion;
import com.taobao.message.uibiz.service.chatext.MPEmotionSearchService;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BcEmotionSearchAdapter implements MPEmotionSearchService {
    /**
     * This is the same dispatch hook as in the other classes: when set, each method here and in
     * the inner runnables forwards to it by descriptor and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String APPID = "YOUR_APP_ID";
    private static final String GIF_SEARCH_DOMAIN = "https://open-api.biaoqingmm.com/open-api";
    private static final String TAG = "BcEmotionSearchAdapter";
    /**
     * These are the selectors for parseResponseData: 0 reads the "gifs" array and 1 reads
     * "emojis". The request methods pass the literal numbers, which match these values.
     */
    private static final int TYPE_KEYWORD = 0;
    private static final int TYPE_TRENDING = 1;
    private String identifierType;

    public BcEmotionSearchAdapter(String identifierType) {
        this.identifierType = identifierType;
    }

    @Override // com.taobao.message.uibiz.service.chatext.MPEmotionSearchService
    public void requestTrendingEmotion(final Map<String, Object> extInfo, final DataCallback<List<MPGifEmotion>> callbackListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestTrendingEmotion.(Ljava/util/Map;Lcom/taobao/message/uibiz/service/tools/DataCallback;)V", new Object[]{this, extInfo, callbackListener});
            return;
        }
        // When searching is off, nothing is queued and callbackListener is never called, so a
        // caller waiting for onData, onComplete or onError gets no reply.
        if (BcEmotionSearchHelper.getInstance().canSearch()) {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.threadpool.BaseRunnable
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }
                    // The defaults are page 1 with 20 items, and extInfo may override either. Its
                    // values must be Integer objects because they are cast directly, so a Long or
                    // String there throws ClassCastException inside the worker.
                    int page = 1;
                    int size = 20;
                    if (extInfo != null) {
                        if (extInfo.containsKey("page")) {
                            page = ((Integer) extInfo.get("page")).intValue();
                        }
                        if (extInfo.containsKey("pageSize")) {
                            size = ((Integer) extInfo.get("pageSize")).intValue();
                        }
                    }
                    // A single timestamp feeds both the signed text and the query, so the two
                    // carry the same value.
                    long timestamp = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                    // The signature is the upper-case MD5 of the request URL without the '?' separator
                    StringBuilder builder = new StringBuilder();
                    // Parameters are appended in alphabetical order of name, and builder2 must
                    // repeat exactly this sequence. For example, the signed text ends
                    // "/trendingapp_id=...&p=1&size=20&timestamp=<ts>", while the URL has
                    // "/trending?app_id=..." followed by the same text and then "&signature=".
                    builder.append(BcEmotionSearchAdapter.GIF_SEARCH_DOMAIN);
                    builder.append("/trending");
                    builder.append("app_id=");
                    builder.append("YOUR_APP_ID");
                    builder.append("&p=");
                    builder.append(page);
                    builder.append("&size=");
                    builder.append(size);
                    builder.append("&timestamp=");
                    builder.append(timestamp);
                    // This is the upper-cased hex MD5 of the text above; it is appended as the
                    // last query parameter, outside the signed text.
                    String signature = WXUtil.getMD5Value(builder.toString()).toUpperCase();
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(BcEmotionSearchAdapter.GIF_SEARCH_DOMAIN);
                    builder2.append("/trending?");
                    builder2.append("app_id=");
                    builder2.append("YOUR_APP_ID");
                    builder2.append("&p=");
                    builder2.append(page);
                    builder2.append("&size=");
                    builder2.append(size);
                    builder2.append("&timestamp=");
                    builder2.append(timestamp);
                    builder2.append("&signature=");
                    builder2.append(signature);
                    // This is a blocking call on the pool thread; a null result is reported
                    // through onError below rather than thrown.
                    byte[] result = HttpChannel.getInstance().syncGetRequest(builder2.toString(), null);
                    if (result != null) {
                        try {
                            String resultStr = new String(result, "UTF-8");
                            if (MessageLog.isDebug()) {
                                MessageLog.d(BcEmotionSearchAdapter.TAG, "searchTrending:" + resultStr);
                            }
                            // parseResponseData returns null only when the reply lacks the
                            // expected array, and that case is reported with the raw reply in the
                            // error message. An empty array still yields an empty list, followed
                            // by onData and then onComplete.
                            List<MPGifEmotion> emotionList = BcEmotionSearchAdapter.this.parseResponseData(1, resultStr);
                            if (callbackListener != null) {
                                if (emotionList != null) {
                                    callbackListener.onData(emotionList);
                                    callbackListener.onComplete();
                                } else {
                                    callbackListener.onError("0", "request failed:" + resultStr, null);
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Every failure path reports code "0" with no throwable; the exception
                            // itself goes only to MessageLog.
                            if (callbackListener != null) {
                                callbackListener.onError("0", "request failed: http response decode error", null);
                            }
                            MessageLog.e(BcEmotionSearchAdapter.TAG, "requestTrendingEmotion", e);
                        } catch (JSONException e2) {
                            if (callbackListener != null) {
                                callbackListener.onError("0", "request failed: http respnose json error", null);
                            }
                            MessageLog.e(BcEmotionSearchAdapter.TAG, "requestTrendingEmotion", e2);
                        }
                    } else if (callbackListener != null) {
                        callbackListener.onError("0", "Request data return null", null);
                    }
                }
            });
        }
    }

    @Override // com.taobao.message.uibiz.service.chatext.MPEmotionSearchService
    public void requestEmotionWithKeywords(final String keywords, final Map<String, Object> extInfo, final DataCallback<List<MPGifEmotion>> callbackListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestEmotionWithKeywords.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/message/uibiz/service/tools/DataCallback;)V", new Object[]{this, keywords, extInfo, callbackListener});
            return;
        }
        if (BcEmotionSearchHelper.getInstance().canSearch()) {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.threadpool.BaseRunnable
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }
                    // Keyword search adds a limit setting, default 100, which is read from extInfo
                    // and cast to Integer the same way as page and pageSize.
                    long timestamp = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                    int page = 1;
                    int size = 20;
                    int limit = 100;
                    if (extInfo != null) {
                        if (extInfo.containsKey("page")) {
                            page = ((Integer) extInfo.get("page")).intValue();
                        }
                        if (extInfo.containsKey("pageSize")) {
                            size = ((Integer) extInfo.get("pageSize")).intValue();
                        }
                        if (extInfo.containsKey("limit")) {
                            limit = ((Integer) extInfo.get("limit")).intValue();
                        }
                    }
                    // The signature is the upper-case MD5 of the request URL without the '?' separator
                    StringBuilder builder = new StringBuilder();
                    builder.append(BcEmotionSearchAdapter.GIF_SEARCH_DOMAIN);
                    builder.append("/gifs/search");
                    builder.append("app_id=");
                    builder.append("YOUR_APP_ID");
                    builder.append("&fs=");
                    builder.append("medium");
                    // A limit of zero or less drops fs_limit from both strings. For example, limit
                    // 0 gives "...&fs=medium&p=1..." while the default gives
                    // "...&fs=medium&fs_limit=100&p=1...", and the names stay in alphabetical
                    // order either way.
                    if (limit > 0) {
                        builder.append("&fs_limit=");
                        builder.append(limit);
                    }
                    builder.append("&p=");
                    builder.append(page);
                    // partner carries an empty value in both strings, and q follows it so the
                    // names stay in alphabetical order.
                    builder.append("&partner=");
                    builder.append("&q=");
                    // The signed text takes keywords as given, while the query below carries the
                    // URL-encoded form.
                    builder.append(keywords);
                    builder.append("&size=");
                    builder.append(size);
                    builder.append("&ssl_res=false");
                    builder.append("&timestamp=");
                    builder.append(timestamp);
                    String signature = WXUtil.getMD5Value(builder.toString()).toUpperCase();
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(BcEmotionSearchAdapter.GIF_SEARCH_DOMAIN);
                    builder2.append("/gifs/search?");
                    builder2.append("app_id=");
                    builder2.append("YOUR_APP_ID");
                    builder2.append("&fs=");
                    builder2.append("medium");
                    if (limit > 0) {
                        builder2.append("&fs_limit=");
                        builder2.append(limit);
                    }
                    builder2.append("&p=");
                    builder2.append(page);
                    builder2.append("&partner=");
                    builder2.append("&q=");
                    try {
                        // URLEncoder turns spaces into '+' and reserved or non-ASCII characters
                        // into percent escapes. If UTF-8 were unsupported, q would be left empty
                        // and the request would still be sent.
                        builder2.append(URLEncoder.encode(keywords, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    builder2.append("&size=");
                    builder2.append(size);
                    builder2.append("&ssl_res=false");
                    builder2.append("&timestamp=");
                    builder2.append(timestamp);
                    builder2.append("&signature=");
                    builder2.append(signature);
                    byte[] result = HttpChannel.getInstance().syncGetRequest(builder2.toString(), null);
                    if (result != null) {
                        try {
                            String resultStr = new String(result, "UTF-8");
                            if (MessageLog.isDebug()) {
                                MessageLog.d(BcEmotionSearchAdapter.TAG, "searchGif:" + resultStr);
                            }
                            // Type 0 makes parseResponseData read the "gifs" array.
                            List<MPGifEmotion> emotionList = BcEmotionSearchAdapter.this.parseResponseData(0, resultStr);
                            if (callbackListener != null) {
                                if (emotionList != null) {
                                    callbackListener.onData(emotionList);
                                    callbackListener.onComplete();
                                } else {
                                    callbackListener.onError("0", "request failed:" + resultStr, null);
                                }
                            }
                        } catch (UnsupportedEncodingException e2) {
                            if (callbackListener != null) {
                                callbackListener.onError("0", "request failed: http response decode error", null);
                            }
                            MessageLog.e(BcEmotionSearchAdapter.TAG, "requestEmotionWithKeywords", e2);
                        } catch (JSONException e3) {
                            if (callbackListener != null) {
                                callbackListener.onError("0", "request failed: http respnose json error", null);
                            }
                            MessageLog.e(BcEmotionSearchAdapter.TAG, "requestEmotionWithKeywords", e3);
                        }
                    } else if (callbackListener != null) {
                        callbackListener.onError("0", "Request data return null", null);
                    }
                }
            });
        }
    }

    /**
     * Parses the reply body into emotions. A body that is not a JSON object throws JSONException,
     * which both callers turn into an error callback.
     */
    private List<MPGifEmotion> parseResponseData(int type, String data) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("parseResponseData.(ILjava/lang/String;)Ljava/util/List;", new Object[]{this, new Integer(type), data});
        }
        JSONObject dataObject = new JSONObject(data);
        JSONArray jsonArray;
        if (type == 0) {
            jsonArray = dataObject.optJSONArray("gifs");
        } else {
            jsonArray = dataObject.optJSONArray("emojis");
        }
        // A missing or non-array field yields null, which the callers report as a failed request.
        if (jsonArray == null) {
            return null;
        }
        int len = jsonArray.length();
        // Each element's thumb, main, height, width, md5, fsize and gif_thumb fields fill an
        // MPGifEmotion in array order. The opt getters turn absent strings into empty strings and
        // absent numbers into 0.
        ArrayList<MPGifEmotion> emotionList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            MPGifEmotion mpGifEmotion = new MPGifEmotion();
            JSONObject gifObj = jsonArray.optJSONObject(i);
            mpGifEmotion.setStaticThumbUrl(gifObj.optString("thumb"));
            mpGifEmotion.setGifUrl(gifObj.optString("main"));
            mpGifEmotion.setHeight(gifObj.optInt("height"));
            mpGifEmotion.setWidth(gifObj.optInt("width"));
            mpGifEmotion.setMd5(gifObj.optString("md5"));
            mpGifEmotion.setSize(gifObj.optInt("fsize"));
            mpGifEmotion.setGifThumbUrl(gifObj.optString("gif_thumb"));
            emotionList.add(mpGifEmotion);
        }
        return emotionList;
    }
}
