/*
 * Classifies and rewrites IM account ids, treating each id as a plain string. An id is read as an
 * eight-character site prefix, one of the SITE_ constants of that length, followed by a short id.
 * A colon separates a main account from a child account. Predicates test the prefix with
 * startsWith, converters swap or add a prefix, and equalAccount combines a prefix check with
 * getShortNick. App ids map to a site prefix and a version suffix, and isAliGroupAppId caches its
 * answer for each app id in a static map.
 */
package com.alibaba.mobileim.common.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class AccountUtils {

  // 热修复补丁运行时通过反射设置，非空时方法调用转发到补丁
  public static transient volatile IpChange $ipChange;

  public static final String SITE_CNALIBIZ = "cnalibiz";
  public static final String SITE_CNALICNH = "cnalichn";
  public static final String SITE_CNHHUPAN = "cnhhupan";
  public static final String SITE_CNTAOBAO = "cntaobao";
  public static final String SITE_CNANONYM = "cnanonym";
  public static final String SITE_CNNOTIFY = "cnnotify";
  public static final String SITE_CNSUBMSG = "cnsubmsg";//输入状态
  public static final String SITE_CNSYSMSG = "cnsysmsg";//系统消息
  public static final String SITE_QIANNIU = "qianniu_server";
  public static final String SITE_ENALIINT = "enaliint";
  public static final String SITE_ENANONYM = "enanonym";
  public static final String SITE_OPENIM_CAS = "openim";

  public static final boolean isTCMSChannel = false;

  private static final String TAG = "AccountUtils";

  private static final java.util.regex.Pattern regex1 =
      java.util.regex.Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+"); //邮箱
  private static final java.util.regex.Pattern regex2 =
      java.util.regex.Pattern.compile("^(1)\\d{10}$"); //Tel 电话

  /**
   * 淘宝用户id转换为虎符用户id
   */
  public static String tbIdToHupanId(String tbId) {
    // When $ipChange is set, its dispatch result is returned and the body below is skipped. Every
    // method in this class opens with the same guard.
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("tbIdToHupanId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{tbId});
    }
    // Null ids, empty ids and ids without the SITE_CNTAOBAO prefix come back unchanged. Otherwise
    // the eight-character prefix is swapped, so "cntaobaoabc" becomes "cnhhupanabc".
    if (TextUtils.isEmpty(tbId) || !tbId.startsWith(SITE_CNTAOBAO)) {
      return tbId;
    }
    return SITE_CNHHUPAN + tbId.substring(SITE_CNTAOBAO.length());
  }

  /**
   * 虎符用户id转换为淘宝用户id
   */
  public static String hupanIdToTbId(String hpId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("hupanIdToTbId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{hpId});
    }
    if (TextUtils.isEmpty(hpId) || !hpId.startsWith(SITE_CNHHUPAN)) {
      return hpId;
    }
    // replaceFirst reads SITE_CNHHUPAN as a regex, but it holds only letters. Since startsWith has
    // already passed, the first match is the leading prefix, so "cnhhupanabc" becomes
    // "cntaobaoabc".
    return hpId.replaceFirst(SITE_CNHHUPAN, SITE_CNTAOBAO);
  }

  /**
   * 判断是否是虎符用户
   */
  public static boolean isCnhHupanUserId(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isCnhHupanUserId.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    // A null or empty id belongs to no site, so it gives false; the site predicates below use the
    // same guard.
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_CNHHUPAN);
  }

  /**
   * 判断是否是淘宝用户
   */
  public static boolean isCnTaobaoUserId(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isCnTaobaoUserId.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_CNTAOBAO);
  }

  /**
   * 判断是否是匿名用户
   */
  public static boolean isCnanonym(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isCnanonym.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_CNANONYM);
  }

  /**
   * 判断是否是匿名用户
   */
  public static boolean isEnanonym(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isEnanonym.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_ENANONYM);
  }

  /**
   * 判断是否是国内阿里会员用户
   */
  public static boolean isCnAliChnUserId(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isCnAliChnUserId.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_CNALICNH);
  }

  /**
   * 判断是否是英文百川用户
   */

  public static boolean isEnAliIntUserId(String accountId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isEnAliIntUserId.(Ljava/lang/String;)Z", new Object[]{accountId})).booleanValue();
    }
    if (TextUtils.isEmpty(accountId)) {
      return false;
    }
    return accountId.startsWith(SITE_ENALIINT);
  }

  //移除用户id前面的appkey
  public static String getShortNick(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getShortNick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    // Forwards to getShortUserID, so the first eight characters are dropped whatever they are.
    return getShortUserID(userId);
  }

  //移除用户id前面的appkey
  public static String getShortSnick(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getShortSnick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    // Gives the same result as getShortNick, because both forward to getShortUserID.
    return getShortUserID(userId);
  }

  //移除用户id前面的appkey
  @Deprecated
  public static String getShortUserID(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getShortUserID.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    // Empty ids and all-digit ids are returned as they are, so a bare numeric id is never cut.
    if (TextUtils.isEmpty(userId) || TextUtils.isDigitsOnly(userId)) {
      return userId;
    }
    // Eight is the length of SITE_ prefixes such as "cntaobao", and any eight leading characters
    // are dropped. For example, "cntaobaoabc" gives "abc", while an id of eight or fewer
    // characters is returned whole.
    if (userId.length() > 8) {
      return userId.substring(8);
    }
    return userId;
  }

  /**
   * Returns the first eight characters only when the id is longer than eight, so "cntaobaoabc"
   * gives "cntaobao". Shorter, eight-character or empty ids give null, not an empty string.
   */
  public static String getPrefixFromUserId(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getPrefixFromUserId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    if (TextUtils.isEmpty(userId)) {
      return null;
    }
    if (userId.length() > 8) {
      String prefix = userId.substring(0, 8);
      return prefix;
    }
    return null;
  }

  //给userId加上虎符前缀
  public static String addCnhHupanPrefix(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("addCnhHupanPrefix.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    // A null or empty id is returned without the prefix, so a bare "cnhhupan" id is never
    // produced.
    if (TextUtils.isEmpty(userId)) {
      return userId;
    }
    return SITE_CNHHUPAN + userId;
  }

  //给userId加上淘宝前缀
  public static String addCnTaobaoPrefix(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("addCnTaobaoPrefix.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    if (TextUtils.isEmpty(userId)) {
      return userId;
    }
    return SITE_CNTAOBAO + userId;
  }

  /**
   * 判断两个账号前缀是否一致
   */
  private static boolean equalAccoutPrefix(String userId, String userId2) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("equalAccoutPrefix.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{userId, userId2})).booleanValue();
    }
    // Both ids must be longer than eight characters, or the result is false. So two empty ids, or
    // two eight-character ids, never count as sharing a prefix.
    if (TextUtils.isEmpty(userId) || userId.length() <= 8 || TextUtils.isEmpty(userId2)
        || userId2.length() <= 8) {
      return false;
    } else {
      String prefix1 = userId.substring(0, 8);
      String prefix2 = userId2.substring(0, 8);
      // 需要判断cnhhupan和cntaobao的账号互通
      if (prefix1.equals(prefix2) || (isCnhHupanUserId(userId) || isCnTaobaoUserId(userId)) && (isCnhHupanUserId(userId2) || isCnTaobaoUserId(userId2))) {
        return true;
      }
      return false;
    }

  }

  /**
   * 判断两个用户id是否相等
   */
  public static boolean equalAccount(String userId, String userId2) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("equalAccount.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{userId, userId2})).booleanValue();
    }
    // The prefix check runs first and ensures both ids are longer than eight, so getShortNick
    // cannot return null here. For example, "cntaobaoabc" and "cnhhupanabc" compare "abc" with
    // "abc" and give true.
    if (equalAccoutPrefix(userId, userId2)) {
      String shortId1 = getShortNick(userId);
      String shortId2 = getShortNick(userId2);
      return shortId1.equals(shortId2);
    }
    return false;
  }

  public static String getMainAccountId(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getMainAccountId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }

    if (TextUtils.isEmpty(userId)) {
      return userId;
    }
    // Splits at the first colon, so "main:sub" gives "main" and "a:b:c" gives "a". An id without a
    // colon is returned unchanged.
    int index = userId.indexOf(":");
    if (index != -1) {
      return userId.substring(0, index);
    }
    return userId;
  }

  public static boolean isMainAccountId(String userId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isMainAccountId.(Ljava/lang/String;)Z", new Object[]{userId})).booleanValue();
    }
    // Null or empty ids count as main accounts, and only an id containing a colon does not. For
    // non-empty ids this is the negation of isSubAccount.
    if (!TextUtils.isEmpty(userId)) {
      int index = userId.indexOf(":");
      if (index != -1) {
        return false;
      }
    }
    return true;
  }

  public static String getChildAccountId(String userId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getChildAccountId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
    }
    if (TextUtils.isEmpty(userId)) {
      return userId;
    }
    // Takes everything after the first colon: "main:sub" gives "sub", "a:b:c" gives "b:c" and
    // "main:" gives an empty string. Without a colon, the whole id is returned.
    int index = userId.indexOf(":");
    if (index != -1) {
      return userId.substring(index + 1, userId.length());
    }
    return userId;
  }

  /**
   * 判断字符串是否为邮箱账号或者手机号
   */
  public static boolean isTelOrMailAccount(String username) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isTelOrMailAccount.(Ljava/lang/String;)Z", new Object[]{username})).booleanValue();
    }
    // Each pattern must match the whole string, the mail pattern is tried first, and every outcome
    // is logged at debug level. "1" followed by exactly ten digits passes the second pattern, but
    // nine digits after the "1" do not.
    if (regex1.matcher(username).matches()) {
      WxLog.d("alexm", username + " is mail account.");
    } else if (regex2.matcher(username).matches()) {
      WxLog.d("alexm", username + " is tel account.");
    } else {
      WxLog.d("alexm", username + " is not tel or mail account.");
      return false;
    }

    return true;
  }

  /**
   * 取出消息的ID，用于标识消息是否已经读了。
   */
  public static String getPluginMsgID(String receiver) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getPluginMsgID.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{receiver});
    }
    // Only receivers starting with SITE_CNSYSMSG yield an id, so "cnsysmsg42" gives "42". Any
    // other receiver gives an empty string rather than null.
    String messageId = "";
    if (receiver.startsWith(SITE_CNSYSMSG)) {
      messageId = receiver.substring(AccountUtils.SITE_CNSYSMSG.length());
    }
    return messageId;
  }

  public static String getHupanPrefix() {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getHupanPrefix.()Ljava/lang/String;", new Object[0]);
    }
    return SITE_CNHHUPAN;
  }

  public static String getPrefixFromAppId(int appId) {
    if ($ipChange != null) {
      return (String) $ipChange.ipc$dispatch("getPrefixFromAppId.(I)Ljava/lang/String;", new Object[]{appId});
    }
    String prefix = "";
    // Cases 1 and 2 map to SITE_CNHHUPAN, 31 to SITE_ENALIINT and 32 to SITE_CNALICNH. Cases 3, 7
    // and 8, and every unlisted id, fall to SITE_CNTAOBAO, so the result is never empty.
    switch (appId) {
      case 1:
      case 2:
        prefix = AccountUtils.SITE_CNHHUPAN;
        break;
      case 31:
        prefix = AccountUtils.SITE_ENALIINT;
        break;
      case 32:
        prefix = AccountUtils.SITE_CNALICNH;
        break;
      case 3: {
        prefix = AccountUtils.SITE_CNTAOBAO;
        break;
      }

      case 7: {
        prefix = AccountUtils.SITE_CNTAOBAO;
        break;
      }

      case 8: {
        prefix = AccountUtils.SITE_CNTAOBAO;
        break;
      }

      default:
        prefix = AccountUtils.SITE_CNTAOBAO;
        break;
    }
    return prefix;
  }

  public static boolean isAliGroupAccount(String userId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isAliGroupAccount.(Ljava/lang/String;)Z", new Object[]{userId})).booleanValue();
    }
    // Any of four site prefixes qualifies, and a null or empty id fails each predicate and gives
    // false.
    return isCnTaobaoUserId(userId) || isCnhHupanUserId(userId) || isCnAliChnUserId(userId) ||
        isEnAliIntUserId(userId);
  }

  /**
   * Caches the answers of isAliGroupAppId by app id. An entry is added on the first lookup of that
   * id and is never removed.
   */
  private static HashMap</*appId*/Integer, Boolean> mAliGroupAppIdMap = new HashMap<>();
  public static boolean isAliGroupAppId(int appId) {
    if ($ipChange != null) {
      return ((Boolean) $ipChange.ipc$dispatch("isAliGroupAppId.(I)Z", new Object[]{appId})).booleanValue();
    }
    // On a cache hit, the stored answer is returned. On a miss, the app id's site prefix is itself
    // checked as an account id: 31 gives "enaliint", which isEnAliIntUserId accepts, so true is
    // stored.
    Boolean isGroupAli = mAliGroupAppIdMap.get(appId);
    if (isGroupAli != null){
      return isGroupAli;
    } else {
      isGroupAli = isAliGroupAccount(AccountUtils.getPrefixFromAppId(appId));
      mAliGroupAppIdMap.put(appId,isGroupAli);
      return isGroupAli;
    }
  }


  public static String getVersionSuffixFromAppId(int appId){
    if ($ipChange != null){
      return (String) $ipChange.ipc$dispatch("getVersionSuffixFromAppId.(I)Ljava/lang/String;", new Object[]{appId});
    }
    // App ids 3 and 214128 both give "TB", and any id not listed, including 0 or a negative id,
    // gives "OPENIM". The suffix constants are declared below this method.
    switch (appId) {
      case 8:
        return VERSION_SUFFIX_TM;
      case 1:
        return VERSION_SUFFIX_TMS;
      case 2:
        return VERSION_SUFFIX_WW;
      case 36:
        return VERSION_SUFFIX_CT;
      case 31:
        return VERSION_SUFFIX_ATM;
      case 3:
      case 214128:
        return VERSION_SUFFIX_TB;
      case 35:
        return VERSION_SUFFIX_SWP;
      case 32:
        return VERSION_SUFFIX_MYT;
      case 12:
        return VERSION_SUFFIX_DGB;
      default:
        return VERSION_SUFFIX_OPENIM;
    }
  }

  private static final String VERSION_SUFFIX_SWP = "SWP";
  private static final String VERSION_SUFFIX_ATM = "ATM";
  private static final String VERSION_SUFFIX_TMS = "TMS";
  private static final String VERSION_SUFFIX_WW = "WW";
  private static final String VERSION_SUFFIX_TM = "TM";
  private static final String VERSION_SUFFIX_TB = "TB";
  private static final String VERSION_SUFFIX_DGB = "DGB";
  private static final String VERSION_SUFFIX_OPENIM = "OPENIM";
  private static final String VERSION_SUFFIX_MYT = "MYT";
  private static final String VERSION_SUFFIX_CT = "CT";


  /**
   * 判断账号是否是SubAccount
   */
  public static boolean isSubAccount(@NonNull String userId){
    if ($ipChange != null){
      return ((Boolean) $ipChange.ipc$dispatch("isSubAccount.(Ljava/lang/String;)Z", new Object[]{userId})).booleanValue();
    }
    // Any colon marks a sub-account, the same separator that getMainAccountId and
    // getChildAccountId split on.
    return userId.contains(":");
  }

}
