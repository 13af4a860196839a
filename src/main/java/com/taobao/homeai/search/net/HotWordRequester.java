/*
 * Fetches hot search words with an MTOP POST request, stores the raw JSON array in MsgPreferences
 * under a key the caller supplies, and hands the parsed HotWord list to a listener. A single
 * instance is created in InstanceHolder and returned by getInstance. loadHotWords builds the
 * request, registers an anonymous callback and starts the request; the reply is then processed in
 * onSuccess, while the error callbacks only log. In every method, a set $ipChange receives the
 * call in place of the body.
 */
package com.taobao.homeai.search.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.SearchNavigator;
import com.taobao.homeai.foundation.utils.MsgPreferences;
import com.taobao.homeai.search.net.model.HotWord;
import com.taobao.homeai.search.net.tac.TacExecuteRequest;
import com.taobao.homeai.search.net.tac.TacExecuteResponse;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class HotWordRequester {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "HotWordBusiness";

    public static String getLogTag() {
        return TAG;
    }

    private HotWordRequester() {

    }

    public static HotWordRequester getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HotWordRequester) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/search/net/a;", new Object[0]);
        }
        // The instance is created once, when InstanceHolder is first initialized, so every caller
        // gets the same object.
        return HotWordRequester.InstanceHolder.getInstance();
    }

    public void loadHotWords(String cacheKey, HotWordListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/search/net/a$a;)V", new Object[]{this, cacheKey, listener});
        } else {
            final TacExecuteRequest request = new TacExecuteRequest();
            // The same msCodes value is used in onSuccess as the key into response.data, so the
            // request and the parsing must agree on it.
            request.msCodes = "2019051601";

            RemoteBusiness remoteBusiness = RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST);
            // The listener is called only from onSuccess, and only with a non-empty list; errors,
            // a false "success" flag and empty results never call it.
            remoteBusiness.registeListener(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, baseOutDo, o});
                        return;
                    }
                    TLog.loge(SearchNavigator.MODULE, getLogTag(), "onSuccess" + mtopResponse.toString());
                    try {
                        // The cast depends on startRequest being given TacExecuteResponse.class; a
                        // missing field anywhere in this chain throws and ends up in the catch
                        // below.
                        TacExecuteResponse response = (TacExecuteResponse) baseOutDo;
                        JSONObject result = response.data.getJSONObject(request.msCodes);
                        boolean success = result.getBoolean("success");
                        if (success) {
                            JSONObject data = result.getJSONObject("data");
                            String hotwords = data.getJSONArray("hotwords").toJSONString();

                            // The raw array string is cached before it is parsed, so the cache
                            // still holds it even if parsing fails afterwards.
                            MsgPreferences.putString(cacheKey, hotwords);

                            List<HotWord> datas = JSON.parseArray(hotwords, HotWord.class);
                            if (datas != null && datas.size() > 0) {
                                listener.onHotWordsLoaded(datas);
                            } else {
                                TLog.logd(SearchNavigator.MODULE, getLogTag(), "onSuccess null");

                                // An empty or null parse result replaces the value just cached
                                // with "", which clears any earlier hot words.
                                MsgPreferences.putString(cacheKey, "");
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are only printed and logged, so the caller gets no callback
                        // and cannot tell this apart from a slow reply.
                        e.printStackTrace();
                        TLog.logd(SearchNavigator.MODULE, getLogTag(), "onSuccess Exception" + e);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o});
                    } else {
                        // Business errors are only logged; nothing is cached and the listener is
                        // not called.
                        TLog.logd(SearchNavigator.MODULE, getLogTag(), "onError");
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o});
                    } else {
                        // System errors are handled in the same way as onError: they are logged
                        // only.
                        TLog.logd(SearchNavigator.MODULE, getLogTag(), "onSystemError");
                    }
                }
            }).startRequest(TacExecuteResponse.class);
        }
    }

    public interface HotWordListener {
        void onHotWordsLoaded(List<HotWord> list);
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created eagerly during class initialization, which the JVM runs once, so no locking is
         * needed in getInstance.
         */
        private static HotWordRequester instance = new HotWordRequester();

        public static HotWordRequester getInstance() {
            return instance;
        }
    }

}
