/*
 * Declares two callback-based GIF emotion queries: trending results, which take no keyword, and
 * results matched to a keyword. Both deliver a list and accept an options map.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.uibiz.bo.chat.MPGifEmotion;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.List;
import java.util.Map;

public interface MPEmotionSearchService {

    void requestTrendingEmotion(Map<String, Object> options, DataCallback<List<MPGifEmotion>> callback);

    void requestEmotionWithKeywords(String keyword, Map<String, Object> options, DataCallback<List<MPGifEmotion>> callback);
}
