/*
 * Describes one paged sync-rebase call. Callers set the range through setBegin/setEnd, which write
 * the same fields as the top and bottom timestamp accessors, along with the credentials, account
 * and page size. toRequestMap then flattens everything into a parameter map. The API name, version
 * and the ecode and session flags sit at the top level of that map. The key, token, account, range
 * and page size are serialized together as one JSON string under requestData.
 */
package com.taobao.message.adapter.sync.request;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImbaSyncRebaseRequest implements ISyncRebaseRequest, IMTOPDataObject {

  private String API_NAME = "mtop.taobao.wireless.amp.imba.sync.rebase";

  private String VERSION = "1.0";

  private boolean NEED_ECODE = true;

  private boolean NEED_SESSION = true;
  /**
   * for sync range
   */
  private long topTimeStamp = -1;
  /**
   * Both bounds start at -1, and toRequestMap sends -1 unchanged when a bound was never set.
   */
  private long bottomTimeStamp = -1;

  private String accessKey = "";
  /**
   * This has no default, so it stays null until setUserAccountId is called.
   */
  private String userAccountId;
  private String userAccountQueryJSONString = null;
  private String accessToken = "";
  /**
   * This defaults to 10 records per page, and whatever setPageSize stores is sent as-is.
   */
  private int pageSize =10;

  public void setUserAccountId(String userAccountId) {
    this.userAccountId = userAccountId;
  }

  @Override
  public void setBegin(long begin) {
    // begin and end are aliases for the top and bottom timestamps, so setBegin and setTopTimeStamp
    // overwrite the same value.
    this.topTimeStamp = begin;
  }

  @Override
  public long getBegin() {
    return topTimeStamp;
  }

  @Override
  public void setEnd(long end) {
    this.bottomTimeStamp = end;
  }

  @Override
  public long getEnd() {
    return bottomTimeStamp;
  }

  @Override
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

  public String getUserAccountQueryJSONString() {
    return userAccountQueryJSONString;
  }

  public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
    this.userAccountQueryJSONString = userAccountQueryJSONString;
  }

  public long getTopTimeStamp() {
    return topTimeStamp;
  }

  public void setTopTimeStamp(long topTimeStamp) {
    this.topTimeStamp = topTimeStamp;
  }

  public long getBottomTimeStamp() {
    return bottomTimeStamp;
  }

  public void setBottomTimeStamp(long bottomTimeStamp) {
    this.bottomTimeStamp = bottomTimeStamp;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public Map<String, Object> toRequestMap() {
    // A fresh map is built on each call, so later setter calls do not change maps that were
    // already returned.
    Map<String,Object> params = new HashMap<>();
    params.put("apiVersion", VERSION);
    params.put("apiName", API_NAME);
    params.put("needEcode", NEED_ECODE);
    params.put("needSession", NEED_SESSION);
    JSONObject requestData = new JSONObject();
    requestData.put("accessKey",accessKey);
    requestData.put("accessToken",accessToken);
    requestData.put("userAccountId",userAccountId);
    requestData.put("topTimeStamp",topTimeStamp);
    requestData.put("bottomTimeStamp",bottomTimeStamp);
    requestData.put("pageSize",pageSize);
    // requestData is nested as a single string value rather than as a map. For example, a top of
    // 100, a bottom of 50 and a page size of 10 serialize as topTimeStamp 100, bottomTimeStamp 50
    // and pageSize 10 inside that string.
    params.put("requestData", requestData.toJSONString());
    return params;
  }
}
