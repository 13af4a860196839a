/*
 * Requests the hot-word list and hot groups from a backend service through an mtop RemoteBusiness
 * call, caches both raw JSON arrays in MsgPreferences, then parses them into HotWord and HotGroup
 * lists for the caller. The single instance comes from the nested holder. fetchHotWords builds the
 * request, registers an anonymous listener and then starts the request. The caller gets results
 * only when the response entry reports success and parsing completes; errors are only logged, and
 * the HotWordListener is never invoked for them.
 */
package com.taobao.homeai.search.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.utils.MsgPreferences;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.net.model.HotGroup;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.net.tac.TacExecuteRequest;
import com.taobao.homeai.search.net.tac.TacExecuteResponse;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * ClassName: HotWordBusiness
 * Description: 热词Business，用来请求后台
 */
public class HotWordBusiness {

    private static String TAG = HotWordBusiness.class.getSimpleName();

    /**
     * Private so that the holder's INSTANCE is the only object of this class that gets created.
     */
    private HotWordBusiness() {

    }

    public static HotWordBusiness getInstance() {
        return HotWordHolder.getInstance();
    }

    public interface HotWordListener {
        void onHotWordsLoaded(List<HotWord> hotWords, List<HotGroup> hotGroups);
    }

    /**
     * 获取热词，并缓存热词和热门分组
     */
    public void fetchHotWords(HotWordListener iHotWordListener) {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("serviceCode", "search_hot_word_recommend");
        paramMap.put("liquidName", "type_search_biz");
        TacExecuteRequest request = new TacExecuteRequest();
        // The same code is both sent as msCodes and used below as the key into the response data,
        // so the two must stay in step.
        request.msCodes = "2020041301";
        request.paramMap = paramMap;
        RemoteBusiness remoteBusiness =
                RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST);
        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLog.loge("ihome_search", TAG, "onSuccess" + mtopResponse.toString());
                try {
                    TacExecuteResponse tacExecuteResponse = (TacExecuteResponse) baseOutDo;
                    // The response data holds one entry per requested code; a missing entry or a
                    // missing success flag throws here and lands in the catch below.
                    JSONObject successObj = tacExecuteResponse.data.getJSONObject(request.msCodes);
                    if (successObj.getBoolean("success")) {
                        // Both arrays sit under data.extra, and both are read before anything is
                        // cached, so if either path is missing nothing is stored and no callback
                        // is made.
                        String hotWords = successObj.getJSONObject("data").getJSONObject("extra").getJSONArray("hotwords").toJSONString();
                        String hotGroups = successObj.getJSONObject("data").getJSONObject("extra").getJSONArray("groups").toJSONString();
                        // The raw array is cached before parsing, so if parsing fails after this
                        // point the new hot words stay stored while the groups are not updated.
                        MsgPreferences.putString(SearchHelper.hotWordCacheName, hotWords);

                        List<HotWord> hotWordList = JSON.parseArray(hotWords, HotWord.class);
                        MsgPreferences.putString(SearchHelper.hotGroupCacheName, hotGroups);

                        List<HotGroup> hotGroupList = JSON.parseArray(hotGroups, HotGroup.class);

                        iHotWordListener.onHotWordsLoaded(hotWordList, hotGroupList);
                    }

                } catch (Exception e) {
                    // Failures on this path are only logged; the listener gets no call and no
                    // retry is made.
                    e.printStackTrace();
                    TLog.logd("ihome_search", TAG, "onSuccess Exception" + e);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLog.logd("ihome_search", TAG, "onError");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                TLog.logd("ihome_search", TAG, "onSystemError");
            }
        });
        remoteBusiness.startRequest(TacExecuteResponse.class);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when this class is first initialized,
     * which the JVM does once, on the first getInstance call.
     */
    public static class HotWordHolder {
        private static HotWordBusiness INSTANCE = new HotWordBusiness();

        public static HotWordBusiness getInstance() {
            return INSTANCE;
        }
    }

}
