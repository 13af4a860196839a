/*
 * Shared red-package service that opens the red-package web pages through Nav and supplies the app
 * id and ccode those pages need. Each method first reads the static $ipChange and, when it is set,
 * hands the call and its arguments to ipc$dispatch instead of running its own body. The page
 * methods pick one of two hosts from Env.getType(), add query parameters with Uri.Builder and
 * navigate. startSendRedpackage looks up registered IRedpackageService instances for the caller's
 * identity, so its app id and ccode come from whichever implementation those lookups return.
 */
package com.taobao.message.ui.biz.redpackage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.uibiz.service.redpackage.IRedpackageService;

/**
 * summary of redpackage service
 *
 */
public class BaseRedpackageServiceImpl implements IRedpackageService {
    /**
     * When non-null, each method here forwards to its ipc$dispatch with a signature string and
     * returns that result; subclasses declare their own field of the same name, which these
     * methods never read.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "IRedpackageService";
    /**
     * Stays "3" until setAppid replaces it; getAppId returns it, and startSendRedpackage reads it
     * through a container lookup.
     */
    private String appid = "3";

    @Override
    public IRedpackageService setAppid(String appid) {
        IpChange change = $ipChange;
        if (change != null) {
            return (IRedpackageService) change.ipc$dispatch("setAppid.(Ljava/lang/String;)Lcom/taobao/message/uibiz/service/redpackage/IRedpackageService;"
                , new Object[] {this, appid});
        }
        // Stored without checks, so null is kept; returning this lets calls chain.
        this.appid = appid;
        return this;
    }

    @Override
    public String getFinalSubtype(String subType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getFinalSubtype.(Ljava/lang/String;)Ljava/lang/String;"
                , new Object[] {this, subType});
        }
        // Identity mapping here; CCRedpackageServiceImpl overrides it with a fixed value.
        return subType;
    }

    @Override
    public String getCcode(Target target, String subType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCcode.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;)Ljava/lang/String;"
                , new Object[] {this, target, subType});
        }
        // The default ccode is the raw target id for any subtype; a null target throws
        // NullPointerException.
        return target.getTargetId();
    }

    @Override
    public String getAppId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getAppId.()Ljava/lang/String;"
                , new Object[] {this});
        }
        return appid;
    }

    @Override
    public void startOpenRedpackageActivity(Context context, String sender,
                                            String hongbaoId, int type) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startOpenRedpackageActivity.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;I)V"
                , new Object[] {this, context, sender, hongbaoId, new Integer(type)});
            return;
        }
        // Env type 0 selects the first URL below, and any other value selects the second.
        boolean isProduct = Env.getType() == 0;

        // nick is appended as a placeholder and swapped for sender after build, so sender lands in
        // the query unencoded while hongbaoId and type are percent-encoded by Uri.Builder; a null
        // sender makes String.replace throw NullPointerException.
        String url = Uri.parse(isProduct ? "https://market.m.shop.example/app/IMWeex/HongbaoWeex/hongbaodetail?wh_weex=true&wx_navbar_hidden=true" :
                "https://market.pre.shop.example/app/IMWeex/HongbaoWeex/hongbaodetail?wh_weex=true&wx_navbar_hidden=true")
                .buildUpon()
                .appendQueryParameter("nick", "nickInstrumentation")
                .appendQueryParameter("hongbaoid", hongbaoId)
                .appendQueryParameter("type", String.valueOf(type))
                .build().toString().replace("nickInstrumentation", sender);
        Nav.from(context).toUri(url);
    }

    @Override
    public void startGetRedpackage(Context context, String sender, String hongbaoId,
                                   String ccode, String note, String conversationtype,
                                   String subtype) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startGetRedpackage.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"
                , new Object[] {this, context, sender, hongbaoId, ccode, note, conversationtype, subtype});
            return;
        }
        boolean isProduct = Env.getType() == 0;
        // sender and note also enter through placeholders after build; note is first
        // Base64-encoded with NO_WRAP so no line breaks reach the URL (for example "hi" becomes
        // "aGk="), but its +, / or = are left unencoded, and a null note fails at getBytes.
        String url = Uri.parse(isProduct ?
                "https://market.m.shop.example/shuttle-console/qn/shop-hongbao-draw/index.html?wh_weex=true&wx_navbar_hidden=true" :
                "https://market.pre.shop.example/shuttle-console/qn/shop-hongbao-draw/index.html?wh_weex=true&wx_navbar_hidden=true")
                .buildUpon()
                .appendQueryParameter("sender", "senderInstrumentation")
                .appendQueryParameter("ccode", ccode)
                .appendQueryParameter("hongbaoId", hongbaoId)
                .appendQueryParameter("note", "noteInstrumentation")
                .appendQueryParameter("type", conversationtype)
                .appendQueryParameter("subType", subtype)
                .build().toString().replace("noteInstrumentation",
                        Base64.encodeToString(note.getBytes(), Base64.NO_WRAP))
                .replace("senderInstrumentation", sender);
        String detailUrl = Uri.parse("message://com.taobao.wangwang/showAlphaBgLayer").buildUpon()
                .appendQueryParameter("url", url)
                .build().toString();
        MessageLog.i(TAG, "startGetRedpackage:" + detailUrl);
        Nav.from(context).toUri(detailUrl);
    }

    @Override
    public void startSendRedpackage(Context context, String identifier, String identityType, Target target,
                                    String conversationtype, String subtype) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startSendRedpackage.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/Target;Ljava/lang/String;Ljava/lang/String;)V"
                , new Object[] {this, context, identifier, identityType, target, conversationtype, subtype});
            return;
        }
        boolean isProduct = Env.getType() == 0;
        // sessionType is 3 when conversationtype is "G" and 1 otherwise, including null. app_id
        // comes from GlobalContainer and ccode from DelayInitContainer, both keyed by identifier
        // and identityType. conversationtype is passed to getCcode as its subType, so a BC
        // implementation given "G" and target id "42" puts "0_G_0_42" in place of the placeholder,
        // unencoded.
        String url = Uri.parse(isProduct ? "https://market.m.shop.example/app/IMWeex/HongbaoWeex/sendhongbao?wh_weex=true&wx_navbar_hidden=true" :
                "https://market.pre.shop.example/app/IMWeex/HongbaoWeex/sendhongbao?wh_weex=true&wx_navbar_hidden=true")
                .buildUpon()
                .appendQueryParameter("ccode", "ccodeInstrumentation")
                .appendQueryParameter("sessionType", String.valueOf(TextUtils.equals("G", conversationtype) ? 3 : 1))
                .appendQueryParameter("sub_type", subtype)
                .appendQueryParameter("app_id", GlobalContainer.getInstance().get(IRedpackageService.class, identifier, identityType).getAppId())
                .build().toString()
                .replace("ccodeInstrumentation", DelayInitContainer.getInstance().get(IRedpackageService.class, identifier, identityType).getCcode(target, conversationtype));
        MessageLog.i(TAG, "startSendRedpackage:" + url);
        Nav.from(context).toUri(url);
    }

    @Override
    public void startMyRedpackageActivity(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startMyRedpackageActivity.(Landroid/content/Context;)V"
                , new Object[] {this, context});
            return;
        }
        boolean isProduct = Env.getType() == 0;
        // buildUpon().build() adds nothing, so the page opens exactly as parsed.
        Uri uri = Uri.parse(isProduct ? "https://market.m.shop.example/app/IMWeex/HongbaoWeex/myhongbao?wh_weex=true&wx_navbar_hidden=true" :
                "https://market.pre.shop.example/app/IMWeex/HongbaoWeex/myhongbao?wh_weex=true&wx_navbar_hidden=true")
                .buildUpon().build();
        Nav.from(context).toUri(uri.toString());
    }

    @Override
    public void startRedpackageHelpActivity(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startRedpackageHelpActivity.(Landroid/content/Context;)V"
                , new Object[] {this, context});
            return;
        }
        boolean isProduct = Env.getType() == 0;
        String url = isProduct ? "https://help.m.shop.example/markets/qnww/HongbaoFAQ" : "https://help.pre.shop.example/markets/qnww/HongbaoFAQ";
        Nav.from(context).toUri(url);
    }
}
