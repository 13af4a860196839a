/*
 * Builds a GuideUserInfo from a fastjson object: recommendReason and clickUrl come from the top
 * level, profile fields from a nested author object, and image URLs from the postImages array.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

@Keep
public class GuideUserInfo extends BaseUserInfo {
  public ArrayList<String> pics;
  public String recommendReason;
  public String clickUrl;

  public static GuideUserInfo parse(JSONObject pics) {
    GuideUserInfo info = new GuideUserInfo();
    // The list is created before the null check, so pics is an empty list, not null, when the
    // input is null or parsing fails early.
    info.pics = new ArrayList<>();
    if (pics != null) {
      // Any exception ends parsing but keeps the fields already read, so a partial object is
      // returned.
      try {
        info.recommendReason = pics.getString("recommendReason");
        info.clickUrl = pics.getString("clickUrl");
        JSONObject author = pics.getJSONObject("author");
        if (author != null) {
          info.userId = author.getString("userId");
          info.avatar = author.getString("avatar");
          info.followed = author.getBooleanValue("followed");
          info.displayName = author.getString("displayName");
          info.signText = author.getString("signText");
        }
        JSONArray pic = pics.getJSONArray("postImages");
        if (pic != null) {
          for (int i = 0; i < pic.size(); i++) {
            info.pics.add(pic.getJSONObject(i).getString("image"));
          }
        }
      } catch (Throwable ignored) {
      }
    }
    return info;
  }
}
