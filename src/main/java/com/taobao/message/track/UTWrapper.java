/*
 * Reports message pages, clicks and exposures to the UTAnalytics tracker, each tagged with an SPM
 * code. A call starts from an Activity or a page name, and key() joins that name with a bizType
 * into the lookup key used by both static tables. biz2PageName with getBackwardPageName yields the
 * page name sent to the tracker. querySpmB yields the SPM B section, which getSpm combines with
 * the A section and optional C/D sections. The tables are only read after class initialisation.
 * The enterPage/leavePage wrappers log tracker failures instead of throwing them.
 */
package com.taobao.message.track;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.kit.provider.IUserTrackProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Also implements IUserTrackProvider, yet every method shown is static, so callers here use it
 * without an instance.
 */
public class UTWrapper implements IUserTrackProvider {
    private static final String TAG = "UTWrapper";
    /**
     * Maps a lookup key from key(), either a bare page name or "page#bizType", to the SPM B
     * section. querySpmB reads it only when the config center has no value for the same key. Keys
     * not listed fall back to "msg".
     */
    public static final HashMap<String, String> biz2SpmB = new HashMap<String, String>() {
        {
            //消息主页面
            put("Page_MsgCenter", "7631769");
            put("Page_ChatSettings#11001", "12033017");
            put("Page_ChatSettings#12001", "12033017");
            put("Page_Chat", "7666916");

            put("Page_Chat#-1", "12007106");
            put("Page_Chat#10003", "12007106");
            put("Page_Chat#10004", "12007106");
            put("Page_Chat#10005", "12007106");
            put("Page_Chat#11001", "7631765");
            put("Page_Chat#12001", "11223975");
            put("Page_Chat#0", "11557388");
            put("Page_Chat#1", "11557394");
            put("Page_Chat#2", "11557395");
            put("Page_Chat#12", "11420076");
            put("Page_Chat#13", "11557383");
            put("Page_Chat#14", "11557386");
            //精简版的消息详情页面
            put("Page_LiteChat", "7666916");

            put("Page_LiteChat#-1", "12007106");
            put("Page_LiteChat#10003", "12007106");
            put("Page_LiteChat#10004", "12007106");
            put("Page_LiteChat#10005", "12007106");
            put("Page_LiteChat#11001", "7631765");
            put("Page_LiteChat#12001", "11223975");
            put("Page_LiteChat#0", "11557388");
            put("Page_LiteChat#1", "11557394");
            put("Page_LiteChat#2", "11557395");
            put("Page_LiteChat#12", "11420076");
            put("Page_LiteChat#13", "11557383");
            put("Page_LiteChat#14", "11557386");

            put("Page_SubGroupchatDialog#0", "11557388");
            put("Page_SubGroupchatDialog#1", "11557394");
            put("Page_SubGroupchatDialog#2", "11557395");
            put("Page_SubGroupchatDialog#12", "11420076");
            put("Page_SubGroupchatDialog#13", "11557383");
            put("Page_SubGroupchatDialog#14", "11557386");


            //分组页面
            put("Page_CategoryList#content-list", "8888161");
            // 服务
            put("Page_Msg_Service_Detail#20001", "8888185");
            put("Page_Msg_Service_Detail#20004", "8888185");
            put("Page_Msg_Service_Detail#20007", "8888024");
            put("Page_Msg_Service_Detail#20003", "8888172");
            // 订阅
            put("Page_Msg_Subscription_Detail#20001", "8888185");
            put("Page_Msg_Subscription_Detail#20004", "8888185");
            put("Page_Msg_Subscription_Detail#20007", "8888024");
            put("Page_Msg_Subscription_Detail#20003", "8888172");

        }
    };

    /**
     * Maps the same style of key to the page name given to the tracker. A key that is not listed
     * leaves the incoming page name unchanged, so only exact matches such as "Page_Chat#12" are
     * rewritten.
     */
    public static final HashMap<String, String> biz2PageName = new HashMap<String, String>() {
        {
            put("Page_MsgCenter", "Page_MsgCenter");

            put("Page_ChatSettings#11001", "Page_ChatSettings");
            put("Page_ChatSettings#12001", "Page_ChatSettings");

            put("Page_Chat", "Page_Chat");
            put("Page_Chat#-1", "Page_Chat");
            put("Page_Chat#10003", "Page_Chat");
            put("Page_Chat#10004", "Page_Chat");
            put("Page_Chat#10005", "Page_Chat");
            put("Page_Chat#11001", "Page_Chat");
            put("Page_Chat#12001", "Page_Chat");
            put("Page_Chat#0", "Page_Chat");
            put("Page_Chat#1", "Page_Chat");
            put("Page_Chat#2", "Page_Chat");
            put("Page_Chat#12", "Page_Chat");
            put("Page_Chat#13", "Page_Chat");
            put("Page_Chat#14", "Page_Chat");

            put("Page_LiteChat", "Page_LiteChat");
            put("Page_LiteChat#-1", "Page_LiteChat");
            put("Page_LiteChat#10003", "Page_LiteChat");
            put("Page_LiteChat#10004", "Page_LiteChat");
            put("Page_LiteChat#10005", "Page_LiteChat");
            put("Page_LiteChat#11001", "Page_LiteChat");
            put("Page_LiteChat#12001", "Page_LiteChat");
            put("Page_LiteChat#0", "Page_LiteChat");
            put("Page_LiteChat#1", "Page_LiteChat");
            put("Page_LiteChat#2", "Page_LiteChat");
            put("Page_LiteChat#12", "Page_LiteChat");
            put("Page_LiteChat#13", "Page_LiteChat");
            put("Page_LiteChat#14", "Page_LiteChat");

            put("Page_SubGroupchatDialog#0", "Page_SubGroupchatDialog");
            put("Page_SubGroupchatDialog#1", "Page_SubGroupchatDialog");
            put("Page_SubGroupchatDialog#2", "Page_SubGroupchatDialog");
            put("Page_SubGroupchatDialog#12", "Page_SubGroupchatDialog");
            put("Page_SubGroupchatDialog#13", "Page_SubGroupchatDialog");
            put("Page_SubGroupchatDialog#14", "Page_SubGroupchatDialog");

            put("Page_CategoryList#content-list", "Page_CategoryList");
        }
    };


    /**
     * Serves two fallbacks: the page name for activities of an unrecognised type, and the SPM B
     * section when no config or table entry exists.
     */
    private static final String EMPTY = "msg";
    /**
     * Group name passed to ConfigCenterManager, so remote config can override the biz2SpmB entries
     * key by key.
     */
    private static final String GROUP_NAME = "mpm_ut";

    /**
     * Throwable is caught so that a tracker failure is only logged and never reaches the
     * activity's lifecycle code.
     */
    public static void enterPage(Activity activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
        } catch (Throwable e) {
            MessageLog.e(TAG, "enterPage:", e);
        }
    }

    public static void enterPage(Fragment fragment) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragment);
        } catch (Throwable e) {
            MessageLog.e(TAG, "enterPage:", e);
        }
    }

    public static void leavePage(Activity activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        } catch (Throwable e) {
            MessageLog.e(TAG, "leavePage:", e);
        }
    }

    public static void leavePage(Fragment fragment) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragment);
        } catch (Throwable e) {
            MessageLog.e(TAG, "leavePage:", e);
        }
    }

    /**
     * Resolves the page name from the activity and passes subIdentity as the bizType, with no
     * extra tags.
     */
    public static void record4Page(Activity activity, String subIdentity) {
        record4Page(activity, getPageName(activity, subIdentity), subIdentity, null);
    }

    public static void record4NextPage(Activity context, String bizType, String objectC, String objectD) {
        record4NextPage(context, getPageName(context, bizType), bizType, objectC, objectD);
    }

    public static void recordClick(Activity context, CT ct, String arg1, String bizType, Map<String, String> trackParams) {
        recordClick(getPageName(context, bizType), ct, arg1, bizType, trackParams);
    }

    public static void recordExpose(Activity context, String arg1, String bizType, Map<String, String> trackParams) {
        recordExpose(getPageName(context, bizType), arg1, bizType, trackParams);
    }

    /**
     * Example: ("Page_Chat", "12") becomes "Page_SubGroupchatDialog" because 12 counts as a group.
     * ("Page_CategoryList", "CONTENT-LIST") becomes "Page_Subscription", because that match
     * ignores case. Any other pair is returned as given.
     */
    private static String getBackwardPageName(String preName, String bizType) {

        if ("Page_Chat".equals(preName) && isGroup(bizType)) {
            preName = "Page_SubGroupchatDialog";
        } else if ("Page_CategoryList".equals(preName) && "content-list".equalsIgnoreCase(bizType)) {
            preName = "Page_Subscription";
        }
        return preName;
    }

    /**
     * Only a decimal integer in 0..9999 counts as a group. "-1" and "10003" return false, and
     * non-numeric text such as "content-list" throws NumberFormatException, which is caught and
     * also returns false.
     */
    private static boolean isGroup(String subIdentity) {

        if (!TextUtils.isEmpty(subIdentity)) {
            try {
                int i = Integer.parseInt(subIdentity);
                if (i >= 0 && i < 10000) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // not a number: not a group
            }
        }
        return false;
    }

    /**
     * The bizType argument is not read. The two base activity types are checked in this order, and
     * any other activity, or null, yields "msg".
     */
    public static String getPageName(Activity activity, String bizType) {
        if (activity instanceof MessageBaseActivity) {
            return ((MessageBaseActivity)activity).getUTPageName();
        } else if (activity instanceof CustomBaseActivity) {
            return ((CustomBaseActivity)activity).getUTPageName();
        }
        return EMPTY;
    }

    /**
     * Unlike the two-argument overload, only MessageBaseActivity is recognised here, so a
     * CustomBaseActivity also gets "msg".
     */
    public static String getPageName(Activity activity) {
        if (activity instanceof MessageBaseActivity) {
            return ((MessageBaseActivity)activity).getUTPageName();
        }
        return EMPTY;
    }

    /**
     * Sets the tracker's page name to the mapped name, then records the SPM-cnt for the current
     * page. That SPM is built from the unmapped pageName and subIdentity, with no C/D sections.
     */
    public static void record4Page(Activity activity, String pageName, String subIdentity, Map<String, String> bizTags) {

        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, getPageName(pageName, subIdentity));

        //埋点信息
        TraceUtils.burySpmCntForCurrentPage(activity, getSpm(pageName, subIdentity, null, null), bizTags);

    }

    /**
     * Same page-name update as record4Page, but the caller supplies the SPM, so no config or table
     * lookup happens.
     */
    public static void record4PageWithSPM(Activity activity, String pageName, String subIdentity, String spm, Map<String, String> args) {

        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, getPageName(pageName, subIdentity));
        //埋点信息
        TraceUtils.burySpmCntForCurrentPage(activity, spm, args);
    }

    /**
     * Records the SPM-url for the page opened next. C and D come from objectC/objectD, while B is
     * looked up from the previous page's key.
     */
    public static void record4NextPage(Activity context, String prePageName, String bizType, String objectC, String objectD, Map<String, String> bizTags) {

        TraceUtils.burySpmUrlForNextPage(getSpm(prePageName, bizType, objectC, objectD), bizTags);

    }

    public static void record4NextPage(Activity context, String prePageName, String bizType, String objectC, String objectD) {
        record4NextPage(context, prePageName, bizType, objectC, objectD, null);
    }

    public static void recordClick(String pageName, CT ct, String arg1, String objectIdentity, Map<String, String> args) {

        // The mapped page name is what is reported, while the SPM-cnt in args still comes from the
        // original pageName key.
        TraceUtils.traceClickWithoutActivity(getPageName(pageName, objectIdentity), ct, arg1, TraceUtils.putSpmCnt2Map(getSpm(pageName, objectIdentity, null, null), args));
    }

    public static void recordExpose(String pageName, String arg1, String objectIdentity, Map<String, String> tags) {

        // The event label is built from the unmapped pageName, for example "Page_Chat_card" for
        // arg1 "card", even when the reported page name is rewritten.
        TraceUtils.traceWithoutActivity(getPageName(pageName, objectIdentity), 2201, pageName + "_" + arg1, "", "", TraceUtils.putSpmCnt2Map(getSpm(pageName, objectIdentity, null, null), tags));

    }

    public static String getSpm(String pageName, String objectIdentity, String objectC, String objectD) {
        // The A section is a constant, so only B depends on the page and bizType.
        return TraceUtils.assembleSpm(SpmTraceConstants.MSG_SPM_A_SECTION, querySpmB(pageName, objectIdentity), objectC, objectD);
    }

    /**
     * Lookup order: a config-center value for the key, then biz2SpmB, then "msg". Example:
     * ("Page_Chat", "12") with no config entry gives "11420076". An empty page name makes the key
     * null, so the table lookup misses and the result is "msg".
     */
    public static String querySpmB(String prePageName, @Nullable String bizType) {

        String b = ConfigCenterManager.getConfig(GROUP_NAME, key(prePageName, bizType), null);
        if (b == null) {
            b = biz2SpmB.get(key(prePageName, bizType));
        }

        if (b == null) {
            b = EMPTY;
        }

        return b;
    }


    @Nullable
    public static String key(String prePageName, String bizType) {
        // Examples: ("Page_Chat", "12") gives "Page_Chat#12", ("Page_Chat", "") gives "Page_Chat",
        // and an empty or null page name gives null, whatever the bizType.
        if (TextUtils.isEmpty(prePageName)) {
            return null;
        } else if (TextUtils.isEmpty(bizType)) {
            return prePageName;
        } else {
            return prePageName + "#" + bizType;
        }
    }


    /**
     * Example: ("Page_Chat", "12") maps through the table to "Page_Chat" and then becomes
     * "Page_SubGroupchatDialog". ("Page_Chat", "11001") stays "Page_Chat".
     */
    public static String getPageName(String pageName, String objectIdentity) {
        String finalPageName = pageName;
        // containsKey is checked first so that a missing key keeps pageName. A null pageName gives
        // a null key, which is absent from the table, so null passes through unchanged.
        String tmpPageName = biz2PageName.containsKey(key(pageName, objectIdentity)) ? biz2PageName.get(key(pageName, objectIdentity)) : pageName;
        if (tmpPageName != null) {
            finalPageName = tmpPageName;
        }

        // The group and subscription rewrite runs after the table mapping, so it also applies to
        // keys that are not in biz2PageName.
        finalPageName = getBackwardPageName(finalPageName, objectIdentity);
        return finalPageName;
    }
}
