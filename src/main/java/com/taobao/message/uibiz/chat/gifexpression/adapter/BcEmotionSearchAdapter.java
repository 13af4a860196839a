/*
 * Fetches GIF emotions from a remote open API, either trending ones or ones matching a keyword,
 * and turns the JSON reply into MPGifEmotion objects. Both request methods first check the shared
 * BcEmotionSearchHelper flag and return silently when searching is off. Otherwise they do a
 * blocking HTTP GET inside a BaseRunnable passed to doAsyncRun. Each builds a signed URL: the same
 * parameters are joined once to compute an upper-case MD5 signature, and once more, with a '?'
 * after the path, as the real query. The reply bytes are decoded as UTF-8 and parsed by
 * parseResponseData. The result reaches the callback as onData then onComplete, or as onError with
 * code "0".
 */
package com.taobao.message.uibiz.chat.gifexpression.adapter;

import com.alibaba.mobileim.channel.service.HttpChannel;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.service.chatext.MPEmotionSearchService;
import com.taobao.message.uibiz.bo.chat.MPGifEmotion;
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

    private static final String TAG = "BcEmotionSearchAdapter";
    private static final String APPID = "YOUR_APP_ID";
    private static final String GIF_SEARCH_DOMAIN = "https://open-api.biaoqingmm.com/open-api";
    private String identifierType;
    //请求搜索表情
    private static final int TYPE_KEYWORD = 0;
    //请求趋势表情
    private static final int TYPE_TRENDING = 1;

    public BcEmotionSearchAdapter(String identifierType) {
        this.identifierType = identifierType;
    }

    /**
     * Requests one page of trending emotions; extInfo may carry Integer values under "page" and
     * "pageSize" (defaults 1 and 20). When canSearch() is false the callback is never called.
     */
    @Override
    public void requestTrendingEmotion(final Map<String, Object> extInfo, final DataCallback<List<MPGifEmotion>> callback) {

        if (!BcEmotionSearchHelper.getInstance().canSearch()) {
            return;
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                int page = 1;
                int pageSize = 20;
                if (extInfo != null) {
                    if (extInfo.containsKey("page")) {
                        // The cast unboxes an Integer, so a value of another type throws
                        // ClassCastException and a null value throws NullPointerException.
                        page = (int) extInfo.get("page");
                    }
                    if (extInfo.containsKey("pageSize")) {
                        pageSize = (int) extInfo.get("pageSize");
                    }
                }

                // One timestamp is read and used in both the signed string and the URL, so the two
                // carry the same value.
                long timestamp = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                // Signature: upper-case MD5 of the request path followed by the query parameters
                String preSign = GIF_SEARCH_DOMAIN + "/" + "trending"
                        + "app_id=" + APPID + "&p=" + page + "&size=" + pageSize
                        + "&timestamp=" + timestamp;
                // Example with defaults: the signed text is the domain, "/trending", then
                // "app_id=...&p=1&size=20&timestamp=T" with no '?' in between, while the URL built
                // below puts '?' there and adds the signature last.
                String sign = WXUtil.getMD5Value(preSign).toUpperCase();
                StringBuilder params = new StringBuilder();
                params.append(GIF_SEARCH_DOMAIN).append("/").append("trending").append("?")
                        .append("app_id=").append(APPID).append("&").append("p=")
                        .append(page).append("&size=").append(pageSize).append("&timestamp=")
                        .append(timestamp).append("&signature=").append(sign);
                // Blocking call; a null result skips parsing and is reported as "Request data
                // return null".
                byte[] bytes = HttpChannel.getInstance().syncGetRequest(params.toString(), null);

                if (bytes != null) {
                    try {
                        String resultCallBack = new String(bytes, "UTF-8");
                        if (MessageLog.isDebug()) {
                            MessageLog.d("BaseRunnable", "searchTrending:" + resultCallBack);
                        }
                        // A null list means the reply had no "emojis" array and is passed to
                        // onError with the raw body; an empty array gives an empty list, which
                        // still goes to onData and onComplete.
                        List<MPGifEmotion> emotions = parseResponseData(TYPE_TRENDING, resultCallBack);
                        if (callback != null) {
                            if (emotions != null) {
                                callback.onData(emotions);
                                callback.onComplete();
                            } else {
                                callback.onError("0", "request failed:" + resultCallBack, null);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not expected to run.
                        if(callback != null) {
                            callback.onError("0", "request failed: http response decode error", null);
                        }
                        MessageLog.e("BaseRunnable", "requestTrendingEmotion", e);
                    } catch (JSONException e) {
                        // A reply that is not valid JSON ends here instead of reaching onData.
                        if(callback != null) {
                            callback.onError("0", "request failed: http respnose json error", null);
                        }
                        MessageLog.e("BaseRunnable", "requestTrendingEmotion", e);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("0", "Request data return null", null);
                    }
                }
            }
        });
    }

    /**
     * Keyword search; besides "page" and "pageSize" (defaults 1 and 20), extInfo may carry "limit"
     * (default 100), all as Integer values. Returns without any callback when canSearch() is
     * false.
     */
    @Override
    public void requestEmotionWithKeywords(final String word, final Map<String, Object> extInfo, final DataCallback<List<MPGifEmotion>> callback) {
        if (!BcEmotionSearchHelper.getInstance().canSearch()) {
            return;
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                long timestamp = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                int page = 1;
                int pageSize = 20;
                int fsLimit = 100;
                if (extInfo != null) {
                    if (extInfo.containsKey("page")) {
                        page = (int) extInfo.get("page");
                    }
                    if (extInfo.containsKey("pageSize")) {
                        pageSize = (int) extInfo.get("pageSize");
                    }

                    if (extInfo.containsKey("limit")) {
                        fsLimit = (int) extInfo.get("limit");
                    }
                }

                // Signature is computed over the unencoded keyword
                StringBuilder sb = new StringBuilder();
                // Parameters are added in alphabetical order (app_id, fs, fs_limit, p, partner, q,
                // size, ssl_res, timestamp), the same order as the URL built below; partner is
                // sent with an empty value.
                sb.append(GIF_SEARCH_DOMAIN).append("/").append("gifs/search").append("app_id=")
                        .append(APPID).append("&fs=").append("medium");

                // A limit of zero or below drops fs_limit from both the signed string and the URL,
                // e.g. limit 0 gives "...&fs=medium&p=1..." in both.
                if (fsLimit > 0) {
                    sb.append("&fs_limit=").append(fsLimit);
                }

                sb.append("&p=").append(page).append("&partner=").append("&q=")
                        .append(word).append("&size=").append(pageSize).append("&ssl_res=")
                        .append("false").append("&timestamp=").append(timestamp);
                // The keyword is signed in raw form while the URL carries the encoded form; e.g.
                // "hi there" is signed as is but sent as "hi+there".
                String sign = WXUtil.getMD5Value(sb.toString()).toUpperCase();

                StringBuilder params = new StringBuilder();
                params.append(GIF_SEARCH_DOMAIN).append("/").append("gifs/search?").
                        append("app_id=").append(APPID).append("&fs=")
                        .append("medium");
                if (fsLimit > 0) {
                    params.append("&fs_limit=").append(fsLimit);
                }

                params.append("&p=").append(page).append("&partner=").append("&q=");
                try {
                    // UTF-8 is guaranteed on every Java platform, so the catch below is not
                    // expected to run.
                    params.append(URLEncoder.encode(word, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                params.append("&size=").append(pageSize).append("&ssl_res=")
                        .append("false").append("&timestamp=").append(timestamp)
                        .append("&signature=").append(sign);
                byte[] bytes = HttpChannel.getInstance().syncGetRequest(params.toString(), null);

                if (bytes != null) {
                    try {
                        String resultCallBack = new String(bytes, "UTF-8");
                        if (MessageLog.isDebug()) {
                            MessageLog.d("BaseRunnable", "searchGif:" + resultCallBack);
                        }

                        // Keyword replies are read from the "gifs" array; a missing array is
                        // reported through onError with the raw body.
                        List<MPGifEmotion> emotions = parseResponseData(TYPE_KEYWORD, resultCallBack);
                        if (callback != null) {
                            if (emotions != null) {
                                callback.onData(emotions);
                                callback.onComplete();
                            } else {
                                callback.onError("0", "request failed:" + resultCallBack, null);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        if(callback != null) {
                            callback.onError("0", "request failed: http response decode error", null);
                        }
                        MessageLog.e("BaseRunnable", "requestEmotionWithKeywords", e);
                    } catch (JSONException e) {
                        if(callback != null) {
                            callback.onError("0", "request failed: http respnose json error", null);
                        }
                        MessageLog.e("BaseRunnable", "requestEmotionWithKeywords", e);
                    }

                } else {
                    if (callback != null) {
                        callback.onError("0", "Request data return null", null);
                    }
                }
            }
        });
    }

    /**
     * Reads the item array named "gifs" for TYPE_KEYWORD and "emojis" for any other type. Each
     * entry's thumb, main, height, width, md5, fsize and gif_thumb fields are mapped onto a new
     * MPGifEmotion. Returns null when that array is absent and throws JSONException when res is
     * not a JSON object.
     */
    private List<MPGifEmotion> parseResponseData(int type, String res) throws JSONException {
        JSONObject rootObject = new JSONObject(res);

        JSONArray itemArray = rootObject.optJSONArray(type == TYPE_KEYWORD ? "gifs" : "emojis");
        if (itemArray != null) {
            int count = itemArray.length();
            // Presized to the array length; the list keeps the order of the reply.
            List<MPGifEmotion> emotions = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                MPGifEmotion gifEmotion = new MPGifEmotion();
                JSONObject item = itemArray.optJSONObject(i);
                // The opt getters fall back to defaults for missing fields: an empty string for
                // strings and 0 for ints.
                gifEmotion.setStaticThumbUrl(item.optString("thumb"));
                gifEmotion.setGifUrl(item.optString("main"));
                gifEmotion.setHeight(item.optInt("height"));
                gifEmotion.setWidth(item.optInt("width"));
                gifEmotion.setMd5(item.optString("md5"));
                gifEmotion.setSize(item.optInt("fsize"));
                gifEmotion.setGifThumbUrl(item.optString("gif_thumb"));
                emotions.add(gifEmotion);
            }

            return emotions;
        }
        return null;
    }
}
