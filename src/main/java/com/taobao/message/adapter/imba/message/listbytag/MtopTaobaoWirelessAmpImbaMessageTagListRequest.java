/*
 * Holds the parameters of a paged message-list query by tag and converts them into a request map
 * through toRequestMap. Callers fill tag, userId, pageSize and lastMsgTime, and optionally
 * accessKey and accessToken, through setters, then call toRequestMap. That method puts the API
 * name, version and two flags at the top level and serializes all six query values into one JSON
 * string under requestData. Each public method first checks the static $ipChange field; when it is
 * set, the method returns whatever ipc$dispatch yields instead of running its own body.
 */
package com.taobao.message.adapter.imba.message.listbytag;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaMessageTagListRequest implements IMTOPDataObject {
  /**
   * Static and volatile: one value governs all instances, and a value set on one thread is seen by
   * the next call on any other.
   */
  public transient static volatile IpChange $ipChange;

  // API名字
  private String   API_NAME            = "mtop.taobao.wireless.amp.imba.message.tag.list";
  private String   VERSION             = "1.0";
  private boolean  NEED_ECODE          = true;
  private boolean  NEED_SESSION        = true;
  /**
   * accessKey and accessToken start as null and change only through their setters; toRequestMap
   * places both inside requestData.
   */
  private String   accessKey           = null;   // 安全密钥
  /**
   * Starts at 0 and is sent exactly as stored; nothing here checks its range.
   */
  private long     pageSize            = 0L;     // 每页获取数量
  private String   tag                 = null;
  private String   accessToken         = null;   // 访问令牌
  /**
   * Starts at 0, so a request built without setLastMsgTime sends "lastMsgTime":0.
   */
  private long     lastMsgTime         = 0L;    // 本次查询的开始时间
  private String userId = null;

  public String getAPI_NAME(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
    }
    return this.API_NAME;
  }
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

  public long getPageSize(){
    if(isSupportIpChange()){
      // Casting to Number and then calling longValue accepts any numeric box from the forwarded
      // call; an Integer 20 becomes 20L, where a direct primitive cast would accept only a Long.
      return ((Number)$ipChange.ipc$dispatch("getPageSize.()J",new Object[]{this})).longValue();
    }
    return this.pageSize;
  }
  public void setPageSize(long pageSize){
    if(isSupportIpChange()){
      // The long argument is boxed to a Long inside the argument array before being forwarded.
      $ipChange.ipc$dispatch("setPageSize.(J)V",new Object[]{this,pageSize});
    }
    else{
      this.pageSize=pageSize;
    }
  }

  public String getTag(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getTag.()Ljava/lang/String;",new Object[]{this});
    }
    return this.tag;
  }
  public void setTag(String tag){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setTag.(Ljava/lang/String;)V",new Object[]{this,tag});
    }
    else{
      this.tag=tag;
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

  public long getLastMsgTime(){
    if(isSupportIpChange()){
      return ((Number)$ipChange.ipc$dispatch("getLastMsgTime.()J",new Object[]{this})).longValue();
    }
    return this.lastMsgTime;
  }
  public void setLastMsgTime(long lastMsgTime){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setLastMsgTime.(J)V",new Object[]{this,lastMsgTime});
    }
    else{
      this.lastMsgTime=lastMsgTime;
    }
  }

  public String getUserId(){
    if(isSupportIpChange()){
      return (String)$ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;",new Object[]{this});
    }
    return this.userId;
  }
  /**
   * When the call is forwarded, the field is not assigned here, so the forwarded call alone
   * decides what changes.
   */
  public void setUserId(String userId){
    if(isSupportIpChange()){
      $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V",new Object[]{this,userId});
    }
    else{
      this.userId=userId;
    }
  }

  public Map<String,Object> toRequestMap(){
    if(isSupportIpChange()){
      return (Map<String,Object>)$ipChange.ipc$dispatch("toRequestMap.()Ljava/util/Map;",new Object[]{this});
    }
    // Reads the fields directly rather than through the getters; the flags go in as Boolean
    // values, and requestData goes in as text.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("apiVersion",VERSION);
    requestMap.put("apiName", API_NAME);

    requestMap.put("needEcode", NEED_ECODE);
    requestMap.put("needSession", NEED_SESSION);

    JSONObject param = new JSONObject();

    // Example: with accessKey and accessToken left null, tag "t", lastMsgTime 0, pageSize 20 and
    // userId "u1", fastjson's default settings drop the two null keys, and requestData holds
    // "tag":"t", "lastMsgTime":0, "pageSize":20 and "userId":"u1".
    param.put("accessKey", accessKey);
    param.put("accessToken", accessToken);
    param.put("tag", tag);
    param.put("lastMsgTime", lastMsgTime);
    param.put("pageSize", pageSize);
    param.put("userId", userId);

    // Converting the JSON to text here means that later setter calls do not change a map that has
    // already been returned.
    requestMap.put("requestData", param.toJSONString());
    return requestMap;
  }

  /**
   * Static, so the check is the same for all instances and is repeated at the start of every
   * public method.
   */
  private static final boolean isSupportIpChange(){
    return $ipChange != null;
  }
}
