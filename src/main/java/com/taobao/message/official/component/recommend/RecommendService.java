/*
 * Wraps the remote calls for recommended accounts: fetching them, closing recommendations and
 * subscribing to one account. Each remote call replaces a failure with an empty JSON object, so
 * subscribers get an empty or false result instead of an error. parserData turns the response into
 * one view object per position key and, for fresh requests, saves the expiry time and the raw JSON
 * under keys specific to the current identifier. extractData then asks the relation service which
 * accounts already have a relation and marks them before handing the list back through a listener.
 */
package com.taobao.message.official.component.recommend;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.business.relation.imba.remote.ImbaBusinessRelationServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tb.FunctionCallback;

public class RecommendService{

    /**
     * 拉取推荐数据
     */
    public static Observable<Map<String, RecommendViewObject>> getRecommendData(){
        JSONObject param=new JSONObject();
        // The saved flag defaults to true, so position 2 is requested unless the flag has been
        // stored as false, in which case position 1 is requested.
        if(SharedPreferencesUtil.getBooleanSharedPreference("key_has_conversation",true)){
            param.put("position",2);
        }else{
            param.put("position",1);
        }
        return MsgCenterRemoteBusiness.requestRemote("mtop.amp.ampservice.getrecommendaccountresult","3.0",param.toString())
                .onErrorReturn(new FunctionCallback<Throwable, org.json.JSONObject>() {
                    @Override
                    public org.json.JSONObject apply(Throwable throwable) {
                        return new org.json.JSONObject();
                    }
                }).map(new FunctionCallback<org.json.JSONObject, Map<String, RecommendViewObject>>() {
                    @Override
                    public Map<String, RecommendViewObject> apply(org.json.JSONObject jsonObject) {
                        // Passing true makes parserData store the fresh response and its expiry.
                        return parserData(jsonObject,true);
                    }
                });

    }


    /**
     * 数据解析
     * @param isRequest 是否需要存储
     */
    public static Map<String, RecommendViewObject> parserData(org.json.JSONObject jsonObject, boolean isRequest) {
        Map<String, RecommendViewObject> map=new HashMap<>();
        Iterator<String> iterator=jsonObject.keys();
        while (iterator.hasNext()){
            String position=iterator.next();
            RecommendViewObject recommendViewObject = new RecommendViewObject();
            recommendViewObject.list = new ObservableArrayList<>();
            org.json.JSONObject innerObject=jsonObject.optJSONObject(position);
            recommendViewObject.name = innerObject.optString("name");
            // ttl is relative, so it is turned into an absolute time; for example, a ttl of 60000
            // gives an expiry one minute after parsing.
            recommendViewObject.ttl = System.currentTimeMillis()+ innerObject.optLong("ttl");
            innerObject.opt("list");
            try {
                // If "list" is missing, opt returns null and toString throws; the catch then
                // leaves the list empty instead of failing the whole parse.
                List<RecommendViewObject> recommends =JSON.parseArray(innerObject.opt("list").toString(), RecommendViewObject.class);
                recommendViewObject.list.addAll(recommends);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recommendViewObject.iconUrl = innerObject.optString("iconUrl");
            // A missing priority becomes Integer.MAX_VALUE, and moreText falls back to "查看更多".
            recommendViewObject.priority = innerObject.optInt("priority", Integer.MAX_VALUE);
            recommendViewObject.moreShow = innerObject.optBoolean("moreShow", false);
            recommendViewObject.moreText = innerObject.optString("moreText", "查看更多");
            recommendViewObject.moreUrl = innerObject.optString("moreUrl");

            map.put(position,recommendViewObject);

            //有推荐账号时存储为打开推荐
            SharedPreferencesUtil.addBooleanSharedPreference("openRecommend_"+ TaoIdentifierProvider.getIdentifier()
                    ,recommendViewObject.list.size() >0);
            // The expiry and the whole response are also rewritten once per position; the stored
            // JSON is the full object each time, and the expiry comes from the last key processed.
            if( isRequest ){
                SharedPreferencesUtil.addLongSharedPreference("requestRecommendTime_"+TaoIdentifierProvider.getIdentifier(),recommendViewObject.ttl);
                SharedPreferencesUtil.addStringSharedPreference("dataRecommend_"+TaoIdentifierProvider.getIdentifier(),jsonObject.toString());
            }
        }
        return map;
    }

    /**
     * 提取数据是否关注
     */
    @NonNull
    public static void extractData(final ObservableList<RecommendViewObject> list, final RecommendLayout.OnExtractDataListener onExtractDataListener) {
        // With a null or empty list the listener is never called.
        if(list != null && list.size() > 0){
            ImbaBusinessRelationServiceImpl imbaBusinessRelationService = new ImbaBusinessRelationServiceImpl(TaoIdentifierProvider.getIdentifier());

            List<Target> targetList = new ArrayList<>();
            for(RecommendViewObject recommendViewObject : list) {
                Target target = new Target();
                target.setTargetId(recommendViewObject.id);
                // Every target is queried with type "-1"; relations that come back with bizType
                // "-1" are skipped below.
                target.setTargetType("-1");
                targetList.add(target);
            }
            imbaBusinessRelationService.queryRelations(targetList, new DataCallback<Result<List<Relation>>>() {
                @Override
                public void onData(Result<List<Relation>> result) {
                    if(result.getData() != null && result.getData().size() > 0){
                        for(Relation relation : result.getData()){
                            if(relation != null && !"-1".equals(relation.getBizType())){
                                // Only the first view object with a matching id is marked, so a
                                // duplicated id is marked only once per relation.
                                for(RecommendViewObject viewObject : list) {

                                    if(viewObject.id.equals(relation.getTargetId()) ){
                                        viewObject.status = 1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The listener gets the same list object, now changed in place, and is also
                    // called when no relations come back.
                    onExtractDataListener.onExtractData(list);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String s, String s1, Object o) {
                    //错误的话，显示原数据
                    onExtractDataListener.onExtractData(list);
                }
            });
        }

    }

    /**
     *  关闭推荐
     */
    public static Observable<Boolean> closeRecommend() {

            // Sends the close request with no parameters; the result is the boolean "model" field,
            // and it is false both on failure and when the field is missing.
            return MsgCenterRemoteBusiness.requestRemote("mtop.taobao.alimp.bentley.account.recommend.close")
                    .onErrorReturn(new FunctionCallback<Throwable, org.json.JSONObject>() {
                        @Override
                        public org.json.JSONObject apply(Throwable throwable) {
                            return new org.json.JSONObject();
                        }
                    }).map(new FunctionCallback<org.json.JSONObject, Boolean>() {
                        @Override
                        public Boolean apply(org.json.JSONObject jsonObject) {
                            return jsonObject.optBoolean("model",false);
                        }
                    });

    }

    /**
     * Sends the account id as oriId with a fixed subscribeFrom value. As with closeRecommend, any
     * failure or a missing "model" field becomes false.
     */
    public static Observable<Boolean> subscribleRecommend(long targetId){
        JSONObject param=new JSONObject();
        param.put("oriId",targetId);
        param.put("subscribeFrom","msg_recommend_subscribe");
        return MsgCenterRemoteBusiness.requestRemote("mtop.bentley.account.subscrible.withFrom","1.0",param.toString())
                .onErrorReturn(new FunctionCallback<Throwable, org.json.JSONObject>() {
                    @Override
                    public org.json.JSONObject apply(Throwable throwable) {
                        return new org.json.JSONObject();
                    }
                }).map(new FunctionCallback<org.json.JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(org.json.JSONObject jsonObject) {
                        return jsonObject.optBoolean("model",false);
                    }
                });
    }
}
