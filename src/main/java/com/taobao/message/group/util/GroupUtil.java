/*
 * Classifies a group by its bizType string and, for some types, by the numeric "biz_sub_id" entry
 * of its ext info, then maps the matching category to a config action name. A null group, or one
 * without that entry, falls through to false or to the default.
 */
package com.taobao.message.group.util;

import com.taobao.message.service.inter.group.model.Group;

public class GroupUtil {

  private static final String TAG = "GroupUtil";

  public static boolean isDarenFansGroup(Group group) {
    if (group != null) {
      return "2".equals(group.getBizType());
    }
    return false;
  }

  /**
   * 判断是否为全球购群聊
   *
   * @param group 输入群参数
   * @return boolean
   */

  public static boolean isGlobalBuyGroup(Group group) {
    if (group == null) {
      return false;
    } else if (!"1".equals(group.getBizType()) || group.getExtInfo() == null || group.getExtInfo().get("biz_sub_id") == null) {
      return false;
    } else {
      // The sub id must be a decimal long, otherwise parseLong throws NumberFormatException.
      // Example: bizType "1" with biz_sub_id "1500" lies in 1000..1999 and counts, while "2000"
      // does not.
      long subBizType = Long.parseLong(group.getExtInfo().get("biz_sub_id"));
      return subBizType == 1 || (subBizType >= 1000 && subBizType < 2000);
    }
  }

  /**
   * 判断是否是 清单 类群
   *
   * @param group 输入群参数
   * @return boolean
   */
  public static boolean isQingdanGroup(Group group) {

    if (group == null) {
      return false;
    } else if (!"4".equals(group.getBizType()) || group.getExtInfo() == null || group.getExtInfo().get("biz_sub_id") == null) {
      return false;
    } else {
      long subBizType = Long.parseLong(group.getExtInfo().get("biz_sub_id"));
      return subBizType == 4;
    }
  }

  /**
   * 获取群资料页的configActon
   *
   * @param group 输入群参数
   * @return String
   */
  public static String getConfigAction(Group group) {
    String defaultConfig = "ChatDefault";
    if (group != null) {
      // The three checks need different bizType values ("4", "1", "2"), so at most one can match;
      // any other group gets "ChatDefault".
      if (isQingdanGroup(group)) {
        return "QingDan";
      } else if (isGlobalBuyGroup(group)) {
          return "GlobalBuy";
      }if (isDarenFansGroup(group)) {
        return "DarenFans";
      }
    }

    return defaultConfig;
  }
}
