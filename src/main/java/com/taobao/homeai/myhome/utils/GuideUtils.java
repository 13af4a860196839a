/*
 * Records, per account, which onboarding guides have been marked. All of it is one JSON string in
 * private shared preferences that maps each account id to an object of guide-type flags.
 * saveGuideType reads that JSON, sets one flag to true under the account and writes the whole
 * string back.
 */
package com.taobao.homeai.myhome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import app.media.AppContextHolder;

public class GuideUtils {

  public enum GuideType {
    NICK_MODIFY("nickModify"),
    CHOIICE_KOL("choiceKol"),
    CHOICE_INTEREST("choiceInterest");

    public String type;

    private GuideType(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }

  public static void saveGuideType(String accountId, GuideType guideTypeEnum) {
    // A null or empty account id saves nothing.
    if (TextUtils.isEmpty(accountId)) {
      return;
    }
    SharedPreferences sharedPreferences = getPreferences();
    String data = sharedPreferences.getString("202004A", "");
    //1.解析成json
    JSONObject json = null;
    try {
      // If parsing throws or yields null, a new empty root is used, so unreadable saved data is
      // replaced on this write.
      json = JSONObject.parseObject(data);
    } catch (Throwable e) {
      //ignore
    }
    if (json == null) {
      json = new JSONObject();
    }
    //2.将accountId作为主节点
    JSONObject userData = json.getJSONObject(accountId);
    if (userData == null) {
      userData = new JSONObject();
    }
    //3.获取引导类型，锁定在具体节点上
    userData.put(guideTypeEnum.getType(), true);
    json.put(accountId, userData);
    // apply writes in the background; saving the same account and guide type again just sets the
    // same flag.
    sharedPreferences.edit().putString("202004A", json.toJSONString()).apply();
  }

  private static SharedPreferences getPreferences() {
    return AppContextHolder.getContext().getSharedPreferences("myhomeGuide", Context.MODE_PRIVATE);
  }


}
