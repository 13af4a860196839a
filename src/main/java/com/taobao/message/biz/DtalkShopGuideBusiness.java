/*
 * Caches brand-name info for conversation peers, fetched over MTOP and kept in SharedPreferences.
 * A batch refresh turns each conversation's peer id into a decimal string. Once a day it refetches
 * the whole batch; otherwise it requests only ids missing from the stored id list. A single
 * refresh instead checks the stored info map. Successful fetches write a JSON id list and a JSON
 * map (peer-id string to info object) to preferences. The static in-memory map is cleared so that
 * isFetched and getShopGuideInfoByOpenId reload it lazily on their next call.
 */
package com.taobao.message.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.wukong.im.Conversation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.DtalkShopGuideInfo.MtopTaobaoRetailGuideBrandInfoGetRequest;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DtalkShopGuideBusiness {

    /**
     * When non-null, every method here passes its signature and arguments to ipc$dispatch and
     * returns that result instead of running its own body; when null, the body below runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 24*3600*1000 is 86,400,000 ms, which fits in int before widening to long; oneDayPast
     * compares elapsed milliseconds against it.
     */
    private static long ONE_DAY = 24*3600*1000;

    /**
     * Preference key for the epoch-millisecond time of the last non-empty fetch; only updateInfo
     * writes it.
     */
    private static String DTALK_SHOPGUIDE_TIME_KEY = "dtalk_shopGuide_time_key";
    /**
     * Preference key for a JSON array of every peer-id string already requested; filterOpenId
     * checks batches against it.
     */
    private static String DTALK_SHOPGUIDE_ID_LIST_KEY = "dtalk_shopGuide_id_list_key";
    /**
     * Preference key for a JSON object mapping peer-id strings to info objects;
     * getLocalShopInfoMap reads it.
     */
    public static String DTALK_SHOPGUIDE_INFO_LIST_KEY = "dtalk_shopGuide_info_list_key";
    /**
     * In-memory copy of the stored info map, reloaded when empty and cleared after each successful
     * write so the next read sees fresh stored data.
     */
    private static Map<String, JSONObject> shopGuideInfoMapCache = new HashMap<>();

    /**
     * Passed to setBizId on every request shopGuideInfoMtop builds.
     */
    public static int BIZ_ID = 72;

    /**
     * 门店名批量请求接口
     */
    public static synchronized void refreshShopGuideInfoBatch(List<Conversation> conversationList){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("refreshShopGuideInfoBatch.(Ljava/util/List;)V",new Object[]{conversationList});
            return;
        }

        // A null or empty list returns before any request, leaving the timestamp and stored data
        // untouched.
        if(conversationList == null || conversationList.size() == 0)
            return;
        List<String> openIdList = new ArrayList<>();
        for (int i = 0; i < conversationList.size(); i++) {
            // Prefixing "" turns the long peer id into its decimal string, e.g. 101 becomes "101",
            // the same form used as stored keys.
            openIdList.add(""+ conversationList.get(i).getPeerId());
        }
        // Example: stored ids ["101"], fetch 2 hours ago, batch peers 101 and 202: filterOpenId
        // yields ["202"] and only that id is requested; after a day, both are requested and stored
        // data is replaced.
        if(oneDayPast()) {
            updateInfo(openIdList, true);
        }else{
            List<String> tmpList = filterOpenId(openIdList);
            if (tmpList.size() > 0)
                updateInfo(tmpList, false);
        }
    }

    /**
     * Requests openIdList in one call and persists only a non-empty response. isAll true
     * overwrites both stored entries with this batch alone; false merges into them. Every
     * requested id is recorded, even ones the response has no entry for, so filterOpenId skips
     * them until the day passes.
     */
    private static void updateInfo(List<String> openIdList, boolean isAll){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("updateInfo.(Ljava/util/List;Z)V",new Object[]{openIdList,isAll});
            return;
        }
        Map<String, JSONObject> shopGuideInfoMap = shopGuideInfoMtop(JSON.toJSONString(openIdList));
        // A null or empty result stores nothing and keeps the old timestamp, so the next batch
        // retries the same ids.
        if(shopGuideInfoMap != null && shopGuideInfoMap.size() > 0){
            // Written on merges too, so a partial fetch restarts the one-day window for the full
            // refetch.
            SharedPreferencesUtil.addLongSharedPreference(DTALK_SHOPGUIDE_TIME_KEY, System.currentTimeMillis());
            // Cleared so the next isFetched or getShopGuideInfoByOpenId call reloads the map just
            // written below.
            shopGuideInfoMapCache.clear();
            if(isAll){
                SharedPreferencesUtil.addStringSharedPreference(DTALK_SHOPGUIDE_ID_LIST_KEY, JSON.toJSONString(openIdList));
                SharedPreferencesUtil.addStringSharedPreference(DTALK_SHOPGUIDE_INFO_LIST_KEY, JSON.toJSONString(shopGuideInfoMap));
            }else {
                //更新openIdList
                addToLocalOpenIdList(openIdList);
                //更新shopGuideInfoMap
                addToLocalShopGuideInfo(shopGuideInfoMap);
            }
        }

    }

    /**
     * 单个请求
     */
    public static synchronized void refreshShopGuideInfoSingle(Conversation conversation){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("refreshShopGuideInfoSingle.(Lcom/alibaba/wukong/im/Conversation;)V",new Object[]{conversation});
            return;
        }
        // Unlike the batch path, this checks the info map through isFetched and ignores the
        // one-day window, so an id whose fetch returned no entry is requested again on each call.
        if(conversation == null)
            return;
        //如果本地存在记录，不走mtop请求
        if(isFetched(conversation.getPeerId()))
            return;
        List<String> openIdList = new ArrayList<>();
        openIdList.add( "" + conversation.getPeerId());
        // Synchronous network call made while holding the class lock, so the other synchronized
        // methods wait for it.
        Map<String, JSONObject> shopGuideInfoMap = shopGuideInfoMtop(JSON.toJSONString(openIdList));
        // Success here merges data but does not update the fetch timestamp.
        if(shopGuideInfoMap != null && shopGuideInfoMap.size() > 0){
            shopGuideInfoMapCache.clear();
            addToLocalOpenIdList(openIdList);
            addToLocalShopGuideInfo(shopGuideInfoMap);
        }
    }

    /**
     * 判断是否存在值
     */
    public static synchronized boolean isFetched(long peerId){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("isFetched.(J)Z",new Object[]{peerId});
        }
        // If the stored map is empty too, this reload repeats on every call.
        if(shopGuideInfoMapCache == null || shopGuideInfoMapCache.size() == 0)
            shopGuideInfoMapCache = getLocalShopInfoMap();
        // True only when an entry exists under the decimal-string form of peerId.
        return shopGuideInfoMapCache.get(""+peerId) != null;
    }

    /**
     * 根据openid获取值
     */
    public static synchronized String getShopGuideInfoByOpenId(long peerId){
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("getShopGuideInfoByOpenId.(J)Ljava/lang/String;",new Object[]{peerId});
        }
        if(shopGuideInfoMapCache == null || shopGuideInfoMapCache.size() == 0)
            shopGuideInfoMapCache = getLocalShopInfoMap();
        // Stays "" when the peer has no entry.
        String shopName = "";
        JSONObject job = shopGuideInfoMapCache.get(""+peerId);
        if(job != null){
            try {
                // Casts the "brandName" value to String; an entry without that key yields null,
                // not "".
                shopName = (String) job.get("brandName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return shopName;
    }

    /**
     * 请求门店信息
     */
    private static Map<String,JSONObject> shopGuideInfoMtop(String openIdListJson){
        IpChange change = $ipChange;
        if(change != null){
            return (Map<String,JSONObject>)  change.ipc$dispatch("shopGuideInfoMtop.(Ljava/lang/String;)Ljava/util/Map;",new Object[]{openIdListJson});
        }
        Map<String, JSONObject> resultMap = null;
        // The request carries the id list as a JSON string, e.g. ["101","202"], with
        // fetchBrandInfo set.
        MtopTaobaoRetailGuideBrandInfoGetRequest request = new MtopTaobaoRetailGuideBrandInfoGetRequest();
        request.setGuideOpenIdList(openIdListJson);
        request.setFetchBrandInfo(true);
        RemoteBusiness remoteBusiness =CMRemoteBusiness.build(SysUtil.getApplication(), request, Env.getTTID());
        remoteBusiness.useCache().setBizId(BIZ_ID);
        // syncRequest blocks until the response arrives.
        MtopResponse mtopResponse = remoteBusiness.showLoginUI(false).syncRequest();
        // A null response or failed API call yields null, which both callers treat as nothing to
        // store.
        if(mtopResponse == null || !mtopResponse.isApiSuccess()) {
            return null;
        }
        try {
            // Parses the "data" member of the response into a Map, whose keys are looked up later
            // as peer-id strings; a missing member leaves resultMap null.
            if(mtopResponse.getDataJsonObject() != null && mtopResponse.getDataJsonObject().get("data") != null){
                resultMap = JSON.parseObject(mtopResponse.getDataJsonObject().get("data").toString(), Map.class);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    private static boolean oneDayPast(){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("oneDayPast.()Z",new Object[]{});
        }
        // Example: saved at T and now T+90,000,000 ms gives a difference above 86,400,000, so
        // true.
        long saveTime = SharedPreferencesUtil.getLongSharedPreference(DTALK_SHOPGUIDE_TIME_KEY);
        if(System.currentTimeMillis() - saveTime > ONE_DAY){
            return true;
        }
        return false;
    }

    /**
     * 得到已经存的shopinfo，保证获取不为空
     */
    private static Map<String, JSONObject> getLocalShopInfoMap(){
        IpChange change = $ipChange;
        if(change != null){
            return (Map<String, JSONObject>) change.ipc$dispatch("getLocalShopInfoMap.()Ljava/util/Map;",new Object[]{});
        }
        String shopGuideInfoListStr = SharedPreferencesUtil.getStringSharedPreference(DTALK_SHOPGUIDE_INFO_LIST_KEY);
        Map<String,JSONObject> shopGuideInfoMap = null;
        try {
            // A parse exception is caught and, like a null result, replaced by an empty HashMap,
            // so callers never get null.
            shopGuideInfoMap = JSON.parseObject(shopGuideInfoListStr, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(shopGuideInfoMap == null)
            shopGuideInfoMap = new HashMap<>();
        return shopGuideInfoMap;
    }

    /**
     * 得到已经存的openidList，保证获取不为空
     */
    private static List<String> getLocalOpenIdList(){
        IpChange change = $ipChange;
        if(change != null){
            return (List<String>)change.ipc$dispatch("getLocalOpenIdList.()Ljava/util/List;",new Object[]{});
        }
        String DtalkShopGuideIdListStr =  SharedPreferencesUtil.getStringSharedPreference(DTALK_SHOPGUIDE_ID_LIST_KEY);
        List<String> openIdList = null;
        try {
            // Failures fall back to an empty ArrayList below, so callers can add to the result
            // directly.
            openIdList = JSON.parseObject(DtalkShopGuideIdListStr, List.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(openIdList == null)
            openIdList = new ArrayList<>();
        return openIdList;
    }

    /**
     * 过滤掉有门店信息的opendid，返回没有的
     */
    private static List<String> filterOpenId(List<String> openIdList){
        IpChange change = $ipChange;
        if(change != null){
            return (List<String>)change.ipc$dispatch("filterOpenId.(Ljava/util/List;)Ljava/util/List;",new Object[]{openIdList});
        }
        // Returns input ids not in the stored id list, keeping input order and any duplicates;
        // null or empty input gives an empty list.
        List<String> tmpList = new ArrayList<>();
        if(openIdList == null || openIdList.size() == 0)
            return tmpList;
        List<String> localOpenIdList = getLocalOpenIdList();
        for (String id:openIdList) {
            if(!localOpenIdList.contains(id))
                tmpList.add(id);
        }
        return tmpList;
    }

    private static void addToLocalOpenIdList(List<String> openIdList){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("addToLocalOpenIdList.(Ljava/util/List;)V",new Object[]{openIdList});
            return;
        }
        if(openIdList == null || openIdList.size() == 0)
            return;

        // Appends ids not already stored, keeping existing order and skipping duplicates; the
        // search is linear per id.
        List<String> localOpenIdList = getLocalOpenIdList();
        for (String id:openIdList) {
            if(!localOpenIdList.contains(id))
                localOpenIdList.add(id);
        }
        SharedPreferencesUtil.addStringSharedPreference(DTALK_SHOPGUIDE_ID_LIST_KEY, JSON.toJSONString(localOpenIdList));
    }

    private static void addToLocalShopGuideInfo(Map<String, JSONObject> shopGuideInfoMap){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("addToLocalShopGuideInfo.(Ljava/util/Map;)V",new Object[]{shopGuideInfoMap});
            return;
        }
        if(shopGuideInfoMap == null || shopGuideInfoMap.size() == 0)
            return;

        Map<String, JSONObject> localShopInfoMap = getLocalShopInfoMap();
        // Entries for the same peer id are overwritten by the new response; other stored entries
        // remain.
        localShopInfoMap.putAll(shopGuideInfoMap);
        SharedPreferencesUtil.addStringSharedPreference(DTALK_SHOPGUIDE_INFO_LIST_KEY,
                JSON.toJSONString(localShopInfoMap));
    }
}
