/*
 * Builds the MTOP call that marks several IMBA conversations read, holding each conversation's
 * last-read time as a map entry in a list. The caller fills the fields through setters, then calls
 * toRequestMap, which turns them into the flat parameter map an MTOP call takes. Access key and
 * token are read from Env when the object is constructed, so later changes to Env do not reach an
 * existing instance unless the setters are called.
 */
package com.taobao.message.adapter.imba.conversation.read;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetImbaConversationReadRequest implements IMTOPDataObject {

    /**
     * Endpoint name sent as apiName; it is used unchanged, so any change must match the server's
     * registered name exactly.
     */
    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.conversationids.bactchread";

    /**
     * Each map's entries are conversation ids mapped to last-read timestamps, as main shows with a
     * single entry whose value is a long.
     */
    private ArrayList<Map> conversationReadLastTimes;

    public void setConversationReadLastTimes(
            ArrayList<Map> conversationReadLastTimes) {
        this.conversationReadLastTimes = conversationReadLastTimes;
    }

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Captured once per instance at construction, like accessToken below.
     */
    private String accessKey = Env.getMtopAccessKey();

    public String getUserAccountQueryJSONString() {
        return userAccountQueryJSONString;
    }

    public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
        this.userAccountQueryJSONString = userAccountQueryJSONString;
    }

    private String userAccountQueryJSONString = null;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private String accessToken = Env.getMtopAccessToken();

    private String userId;

    public void setUserId(String userId){
        this.userId = userId;
    }

    /**
     * Top-level keys carry the routing flags as plain values, while the payload goes under
     * requestData as one JSON string. The conversation list is serialized to a string first and
     * then nested inside that JSON, so it arrives encoded twice and the server must parse it
     * twice.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<String, Object>(); // doMtop的入参map.
        map.put("apiVersion", VERSION);// 接口版本号
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        //请求数据参数
        JSONObject requestData = new JSONObject();
        requestData.put("accessKey", accessKey);
        requestData.put("accessToken", accessToken);
        requestData.put("userId", userId);
        // Circular-reference detection is turned off so that a map that appears more than once in
        // the list is written out in full each time, not as a fastjson $ref placeholder.
        requestData.put("conversationReadLastTimes",
                JSON.toJSONString(conversationReadLastTimes, SerializerFeature.DisableCircularReferenceDetect));
        map.put("requestData", requestData.toJSONString()); // mtop请求数据
        return map;
    }

    /**
     * Prints a sample payload with fixed credentials; unlike toRequestMap, it puts the list into
     * the JSON as an object, so the printed text shows it as a nested array rather than an encoded
     * string.
     */
    public static void main(String[] args) {

        JSONObject requestData = new JSONObject();

        requestData.put("accessKey", "11111");
        requestData.put("accessToken", "22222");
        requestData.put("userId","33333");
        ArrayList<Map> conversationReadLastTimes
                = new ArrayList<>();
        HashMap map =new HashMap();
        map.put("1000_PU_1500000000000_100000001#3_100000001#3",1530600408302L);
        conversationReadLastTimes.add(map);

        requestData.put("conversationReadLastTimes",conversationReadLastTimes);

        System.out.println(requestData.toJSONString());
    }


}
