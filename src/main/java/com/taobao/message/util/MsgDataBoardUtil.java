/*
 * Static helpers that send analytics through UTAnalytics and TBS and tag views through
 * DataBoardUtil, each gated by a remote config switch that must equal "1". setSpmTag reads
 * "data_board_enable"; every other entry point reads "data_board_spm_enable". The official-account
 * path uses messageTypeId as its tag, builds an spm-url with getOfficialSpmUrlValue and an spm-cnt
 * with getOfficialSpmCntValue, and passes both to the two-argument buryHelper4Page, which stores
 * them as properties for the next page. Empty inputs skip the send and log an error only in debug
 * builds.
 */
package com.taobao.message.util;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;

public class MsgDataBoardUtil {
    /**
     * These methods are static, so the dispatch arrays carry only the arguments, with no instance
     * first.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "MsgDataBoardUtil";
    /**
     * 只需要tag标识
     */
    public static void setSpmTag(String value,View view) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSpmTag.(Ljava/lang/String;Landroid/view/View;)V", new Object[]{value, view});
            return;
        }
        if(!TextUtils.isEmpty(value) && view != null){
            // Any exception from DataBoardUtil is logged by message and swallowed, so tagging can
            // never break the caller.
            if("1".equals(ConfigManager.getInstance().getConfig("data_board_enable"))) {
                try {
                    DataBoardUtil.setSpmTag(view,value);
                } catch (Exception e) {
                    LocalLog.e(TAG, e.getMessage());
                }
            }
        }else {
            if (Env.isDebug()) {
                LocalLog.e(TAG, "调用buryHelper之前请前调用该工具类的setter方法设置filed value");
            }
        }
    }


    /**
     * 需要用到spm-url
     */
    public static void buryHelper4Page(String value){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("buryHelper4Page.(Ljava/lang/String;)V", new Object[]{value});
            return;
        }
        if("1".equals(ConfigManager.getInstance().getConfig("data_board_spm_enable"))) {
            if(TextUtils.isEmpty(value)){
                if (Env.isDebug()) {
                    LocalLog.e(TAG, "调用buryHelper之前请前调用该工具类的setter方法设置filed value");
                }
            }else {
                // The double-brace initializer builds a one-entry map holding only spm-url.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(
                        new HashMap<String, String>() {
                            {
                                put("spm-url",value);
                            }
                        });
            }
        }
    }

    /**
     * 需要用到spm-cnt/spm-url
     */
    public static void buryHelper4Page(String url,String cnt){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("buryHelper4Page.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{url,cnt});
            return;
        }
        if("1".equals(ConfigManager.getInstance().getConfig("data_board_spm_enable"))) {
            HashMap<String,String> params = new HashMap<>();
            // Each key is added only when its value is non-empty, so one missing value still lets
            // the other through.
            if(TextUtils.isEmpty(cnt)){
                if (Env.isDebug()) {
                    LocalLog.e(TAG, "调用buryHelper之前请前调用该工具类的setter方法设置filed value, spmCntValue");
                }
            }else {
                params.put("spm-cnt",cnt);
            }
            if(TextUtils.isEmpty(url)){
                if (Env.isDebug()) {
                    LocalLog.e(TAG, "调用buryHelper之前请前调用该工具类的setter方法设置filed value, spmUrlValue");
                }
            }else {
                params.put("spm-url",url);
            }
            // When both values are empty, nothing is sent at all.
            if(!params.isEmpty()){
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
            }
        }
    }

    /**
     * 自定义button事件
     * @param controlName search and so on
     */
    public static void buryHelper(String pageName,String controlName,String value,View view) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("buryHelper.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View;)V", new Object[]{pageName,controlName, value, view});
            return;
        }

        if("1".equals(ConfigManager.getInstance().getConfig("data_board_spm_enable"))) {
            // All three strings must be non-empty and view non-null, or no event is built; value
            // goes out as the "spm" property of a control hit.
            if(!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(controlName) && !TextUtils.isEmpty(value) && view != null ){
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,controlName);
                builder.setProperty("spm",value);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }else {
                if (Env.isDebug()) {
                    LocalLog.e(TAG, "调用buryHelper之前请前调用该工具类的setter方法设置filed value");
                }
            }
        }
    }


    /**
     * 公众号卡片点击埋点，并把spm-url和spm-cnt传给下一页面
     */
    public static void buryHelper4PageWithOfficialAccount(String messageTypeName,String messageTypeId,int linkEffectType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("buryHelper4PageWithOfficialAccount.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{messageTypeName,messageTypeId, Integer.valueOf(linkEffectType)});
            return;
        }

        if("1".equals(ConfigManager.getInstance().getConfig("data_board_spm_enable"))) {
            // The tag is messageTypeId itself, or null when it is empty, so an empty id skips both
            // the click event and the page properties.
            String tag = getOfficialArgs(messageTypeId);
            if(!TextUtils.isEmpty(tag)) {
                if(!TextUtils.isEmpty(messageTypeName)) {
                    TBS.Adv.ctrlClicked(messageTypeName, CT.Button, tag);
                }
                buryHelper4Page(getOfficialSpmUrlValue(messageTypeId,null,linkEffectType,tag), getOfficialSpmCntValue(messageTypeId,tag));
            }
        }
    }

    /**
     * 会传递到下一页的spm-url
     */
    public static String getOfficialSpmUrlValue(String messageTypeId,String linkPosition,int linkEffectType,String tag) {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("getOfficialSpmUrlValue.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)Ljava/lang/String;", new Object[]{messageTypeId,linkPosition,Integer.valueOf(linkEffectType),tag});
        }

        // Without a tag, the last segment falls back to "1"; otherwise the tag is lowercased with
        // the default locale.
        String valueSelf = "1";
        if(!TextUtils.isEmpty(tag)){
            valueSelf = tag.toLowerCase();
        }
        String prefix;
        // Types 1 and 2 override both the caller's messageTypeId and linkPosition; with tag "ABC",
        // type 1 gives "a2141.7631769.1.abc".
        switch (linkEffectType){
            case 1:
                prefix = "a2141.";
                linkPosition = "1";
                messageTypeId = "7631769";
                break;
            case 2:
                prefix = "a2141.";
                linkPosition = "1";
                messageTypeId = "7953277";
                break;
            case 3:
                // Type 3 keeps the caller's linkPosition only when it is non-empty; otherwise it
                // falls through to default, which sets linkPosition to "1".
                if(!TextUtils.isEmpty(linkPosition)) {
                    prefix = "a21l1.";
                    break;
                }
                // 没有linkPosition时按默认处理
            default:
                linkPosition = "1";
                prefix = "a21l1.";
                break;
        }

        String value;
        // Only the default and type 3 paths can reach here with an empty messageTypeId, and then
        // the result is null.
        if(!TextUtils.isEmpty(messageTypeId)) {
            value = prefix + messageTypeId + "." + linkPosition + "."+valueSelf;
        } else {
            value = null;
        }
        return value;
    }

    public static String getOfficialSpmCntValue(String messageTypeId,String tag) {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("getOfficialSpmCntValue.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{messageTypeId,tag});
        }

        // Passing a null linkPosition with type 3 always takes the default branch, giving
        // "a21l1.<id>.1.<tag>".
        return getOfficialSpmUrlValue(messageTypeId,null,3,tag);
    }

    public static String getOfficialArgs(String messageTypeId) {
        if(null != $ipChange){
            return (String) $ipChange.ipc$dispatch("getOfficialArgs.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{messageTypeId});
        }

        // Both branches log at error level; a non-empty id is returned unchanged.
        String tag = null;
        if(TextUtils.isEmpty(messageTypeId)) {
            LocalLog.e(TAG, "buryHelper4PageWithOfficalAccount messageTypeId is null");
        } else {
            LocalLog.e(TAG, "buryHelper4PageWithOfficalAccount messageTypeId=", messageTypeId);
            tag = messageTypeId;
        }
        return tag;
    }
}
