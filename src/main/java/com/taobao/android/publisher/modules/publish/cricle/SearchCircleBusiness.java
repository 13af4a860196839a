/*
 * Runs a keyword search for circles as a POST remote request and turns the JSON reply into a paged
 * list of SearchCircleBean for a listener. search copies the paging cursor's fields by reflection
 * into a string map, adds the keyword, and wraps both with a fixed code in a TacExecuteRequest.
 * The success callback reads the result block stored under that same code. Every error path,
 * including the remote error callbacks, an unsuccessful flag and any parse exception, ends in
 * onFailure. A reply with no items reaches onSuccess as null. The class is a singleton served by a
 * holder class.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.search.net.model.NextPage;
import com.taobao.homeai.search.net.model.PagedResult;
import com.taobao.homeai.search.net.tac.TacExecuteResponse;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class SearchCircleBusiness {
    private static String TAG = "SearchCircleBusiness";

    public static String getTag() {
        return TAG;
    }

    private SearchCircleBusiness() {
    }

    public static SearchCircleBusiness getInstance() {
        return SearchCircleBusiness.SearchCircleBusinessHolder.getInstance();
    }


    public void search(final String queryText, NextPage nextPage, String CategoryEnumScene, String CategoryEnum, String CategoryEnumType, final SearchListener searchListener) {
        final HashMap<String, String> map = new HashMap<>();
        try {
            if (nextPage != null) {
                // Each declared field of the NextPage object, private ones included, becomes a map
                // entry named after the field. String.valueOf turns a null field value into the
                // text "null". If reflection throws, the stack trace is printed and the entries
                // copied so far are still sent.
                for (Field field : nextPage.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    map.put(field.getName(), String.valueOf(field.get(nextPage)));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The keyword is added after the paging fields, so it replaces any paging field also named
        // keyword.
        map.put("keyword", queryText);
        final TacExecuteRequest request = new TacExecuteRequest();
        request.msCodes = "2019072900";
        request.paramMap = map;
        RemoteBusiness mBusiness = RemoteBusiness.build(request, TaoHelper.getTTID())
                .reqMethod(MethodEnum.POST);
        mBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLog.loge("ihome_search", getTag(), "onSuccess" + mtopResponse.toString());
                try {
                    TacExecuteResponse response = ((TacExecuteResponse) baseOutDo);
                    // The result block sits under the request's code. If it is missing, data is
                    // null and the next line throws; a missing success flag also throws when it is
                    // unboxed. The catch below turns both into onFailure.
                    JSONObject data = response.data.getJSONObject(request.msCodes);
                    if (data.getBoolean("success")) {
                        JSONObject jsonData = data.getJSONObject("data");
                        PagedResult<SearchCircleBean> result = null;
                        // result stays null unless the inner data array exists and has at least
                        // one element. In that case the listener receives onSuccess(null), not
                        // onFailure.
                        if (jsonData != null && jsonData.getJSONArray("data") != null && jsonData.getJSONArray("data").size() > 0) {
                            result = new PagedResult<>();
                            String list = jsonData.getJSONArray("data").toJSONString();
                            // Once items exist, a nextPage object is required. Without one this
                            // line throws, and the call ends in onFailure with no result
                            // delivered.
                            String nextPageStr = jsonData.getJSONObject("nextPage").toJSONString();
                            result.title = "group";
                            result.nextPage = JSON.parseObject(nextPageStr, NextPage.class);
                            result.items = JSON.parseArray(list, SearchCircleBean.class);
                        }
                        searchListener.onSuccess(result);
                    } else {
                        searchListener.onFailure();
                        TLog.loge("ihome_search", getTag(), "onSuccess err" + response.getData().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    searchListener.onFailure();
                    TLog.loge("ihome_search", getTag(), "onSuccess Exception" + e.getMessage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                searchListener.onFailure();
                TLog.loge("ihome_search", getTag(), "onError");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                searchListener.onFailure();
                TLog.loge("ihome_search", getTag(), "onSystemError");
            }
        }).startRequest(TacExecuteResponse.class);
    }

    public static class SearchCircleBusinessHolder {
        private static SearchCircleBusiness INSTANCE = new SearchCircleBusiness();

        public static SearchCircleBusiness getInstance() {
            return SearchCircleBusiness.SearchCircleBusinessHolder.INSTANCE;
        }
    }

    public interface SearchListener {
        void onSuccess(PagedResult<SearchCircleBean> result);

        void onFailure();
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing SearchCircleBusiness. search
     * provides it. The MTOP request carries msCodes and paramMap as its properties.
     */
    public class TacExecuteRequest implements IMTOPDataObject {

        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;
        public String API_NAME = "mtop.taobao.aihome.tac.execute";

        public String msCodes;

        public String getMsCodes() {
            return msCodes;
        }

        public void setMsCodes(String msCodes) {
            this.msCodes = msCodes;
        }

        /**
         * 请求参数集合
         */
        public HashMap<String, String> paramMap = new HashMap<>();

        public HashMap<String, String> getParamMap() {
            return paramMap;
        }

        public void setParamMap(HashMap<String, String> paramMap) {
            this.paramMap = paramMap;
        }
    }
}
