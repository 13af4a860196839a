/*
 * Holds the parameters of one message query by message ids and turns them into a request map
 * through toRequestMap. Callers set userId, conversationId and msgIds with setters, then call
 * toRequestMap. That method copies the API name, version and two flags to top-level keys and packs
 * the three query values into one JSON string under requestData. Every public method first checks
 * the static $ipChange field; when it is set, the method hands its name, signature, this and its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.message.adapter.imba.message.listbymsgs;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryImbaMessageListByMsgsRequest implements IMTOPDataObject {
  /**
   * Static, so one value governs all instances; isSupportIpChange reads it on every call, and
   * volatile makes a newly set value visible to other threads on their next call.
   */
  public transient static volatile IpChange $ipChange;

  // API名字
  private String   API_NAME            = "mtop.taobao.wireless.amp.imba.message.querybymsgids.list";
  private String   VERSION             = "1.0";
  private boolean  NEED_ECODE          = true;
  private boolean  NEED_SESSION        = true;
  /**
   * Read from Env once, when the object is built; a later change in Env reaches this request only
   * through setAccessKey, and the same holds for accessToken below.
   */
  private String   accessKey           = Env.getMtopAccessKey();
  private String   userAccountQueryJSONString = null;
  private String     accessToken         = Env.getMtopAccessToken();   // 访问令牌

  private String userId;
  private String conversationId;
  private List<String> msgIds;

  /**
   * Pattern shared by every getter here: with $ipChange set, the call is forwarded and its result
   * cast back to the return type; otherwise the field is returned.
   */
  public String getAPI_NAME(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
    }
    return this.API_NAME;
  }
  /**
   * Pattern shared by every setter here: when the call is forwarded, the field is not assigned in
   * this method, so the forwarded call alone decides what changes.
   */
  public void setAPI_NAME(String API_NAME){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,API_NAME});
    }
    else{
      this.API_NAME=API_NAME;
    }
  }

  public String getVERSION(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this});
    }
    return this.VERSION;
  }
  public void setVERSION(String VERSION){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,VERSION});
    }
    else{
      this.VERSION=VERSION;
    }
  }

  public boolean isNEED_ECODE(){
    if(isSupportIpChange()){
      // The unboxing cast needs the forwarded result to be a non-null Boolean; anything else
      // throws.
      return (boolean)$ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
    }
    return this.NEED_ECODE;
  }
  public void setNEED_ECODE(boolean NEED_ECODE){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,NEED_ECODE});
    }
    else{
      this.NEED_ECODE=NEED_ECODE;
    }
  }

  public boolean isNEED_SESSION(){
    if(isSupportIpChange()){
      return (boolean)$ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this});
    }
    return this.NEED_SESSION;
  }
  public void setNEED_SESSION(boolean NEED_SESSION){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,NEED_SESSION});
    }
    else{
      this.NEED_SESSION=NEED_SESSION;
    }
  }

  public String getAccessKey(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;",new Object[]{this});
    }
    return this.accessKey;
  }
  public void setAccessKey(String accessKey){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V",new Object[]{this,accessKey});
    }
    else{
      this.accessKey=accessKey;
    }
  }

  public String getUserAccountQueryJSONString(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getUserAccountQueryJSONString.()Ljava/lang/String;",new Object[]{this});
    }
    return this.userAccountQueryJSONString;
  }
  public void setUserAccountQueryJSONString(String userAccountQueryJSONString){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setUserAccountQueryJSONString.(Ljava/lang/String;)V",new Object[]{this,userAccountQueryJSONString});
    }
    else{
      this.userAccountQueryJSONString=userAccountQueryJSONString;
    }
  }

  public String getAccessToken(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getAccessToken.()Ljava/lang/String;",new Object[]{this});
    }
    return this.accessToken;
  }
  public void setAccessToken(String accessToken){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setAccessToken.(Ljava/lang/String;)V",new Object[]{this,accessToken});
    }
    else{
      this.accessToken=accessToken;
    }
  }

  /**
   * userId, conversationId and msgIds have setters only; their values leave the object solely
   * through toRequestMap.
   */
  public void setUserId(String userId) {
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V",new Object[]{this,userId});
    }
    else{
      this.userId=userId;
    }
  }
  public void setConversationId(String conversationId) {
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setConversationId.(Ljava/lang/String;)V",new Object[]{this,conversationId});
    }
    else{
      this.conversationId=conversationId;
    }
  }
  /**
   * The list reference is stored as given, so changes the caller makes to that list before
   * toRequestMap is called are what gets serialized.
   */
  public void setMsgIds(List<String> msgIds) {
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setMsgIds.(Ljava/util/List;)V",new Object[]{this,msgIds});
    }
    else{
      this.msgIds=msgIds;
    }
  }

  public Map<String,Object> toRequestMap(){
    if(isSupportIpChange()){
      return (Map<String,Object>)$ipChange.ipc$dispatch("toRequestMap.()Ljava/util/Map;",new Object[]{this});
    }
    // Reads the fields directly rather than through the getters; the two flags go in as Boolean
    // values, and requestData goes in as text.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("apiVersion",VERSION);
    requestMap.put("apiName", API_NAME);

    requestMap.put("needEcode", NEED_ECODE);
    requestMap.put("needSession", NEED_SESSION);

    // With fastjson's default settings, a key whose value is null is left out of the JSON text, so
    // unset query fields do not appear.
    JSONObject param = new JSONObject();

    param.put("userId", userId);
    param.put("conversationId", conversationId);
    param.put("msgIds", msgIds);

    // Example: userId "u1", conversationId "c1" and msgIds ["m1","m2"] give requestData a JSON
    // object with "userId":"u1", "conversationId":"c1" and "msgIds":["m1","m2"].
    requestMap.put("requestData", param.toJSONString());
    return requestMap;
  }
  private static final boolean isSupportIpChange(){
    return $ipChange != null;
  }

}
