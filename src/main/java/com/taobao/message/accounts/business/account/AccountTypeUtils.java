/*
 * Maps an account's numeric main type and string subtype to an AccountTypeEnum category. The
 * AccountInfo overload first tries the main type alone and only falls back to the subtype when
 * that gives AccountOther. Subtypes are first passed through the biz-type lookup in
 * OfficialConfigManager, and any failure there leaves the raw subtype in use. Every method first
 * hands the call to $ipChange when that static hook is set.
 */
package com.taobao.message.accounts.business.account;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.official.config.OfficialConfigManager;

public class AccountTypeUtils {
    public static transient volatile IpChange $ipChange;
    private static final  String TAG = "AccountTypeUtils";
    /**
     * The subtype is resolved through safeGetBizType and then matched as a string: 20004 and 20001
     * give AccountComposite, 20007 gives AccountFeed, 20003 gives AccountChat, and anything else,
     * null included, gives AccountOther.
     */
    public static AccountTypeEnum getAccountType(int mainType, String subType){
        // When the static hook is set, the call and its arguments go to it and its result is
        // returned in place of the code below.
        if ($ipChange != null) {
            return (AccountTypeEnum) $ipChange.ipc$dispatch("getAccountType.(ILjava/lang/String;)Lcom/taobao/message/accounts/business/account/AccountTypeEnum;", new Object[]{new Integer(mainType), subType});
        }
        subType = safeGetBizType(mainType,subType);
        if ("20004".equals(subType)) {
            return AccountTypeEnum.AccountComposite;
        } else if ("20001".equals(subType)) {
            return AccountTypeEnum.AccountComposite;
        }
        else if ("20007".equals(subType)) {
            return AccountTypeEnum.AccountFeed;
        }
        else if ("20003".equals(subType)) {
            //chat
            return AccountTypeEnum.AccountChat;
        } else {
            return AccountTypeEnum.AccountOther;
        }
    }

    public static AccountTypeEnum getAccountType(int mainType){
        if($ipChange!=null){
            return (AccountTypeEnum) $ipChange.ipc$dispatch("getAccountType.(I)Lcom/taobao/message/accounts/business/account/AccountTypeEnum;", new Object[]{new Integer(mainType)});
        }
        // Only main type 2 is recognised here, as chat; every other value gives AccountOther.
        if(2 == mainType){
            return AccountTypeEnum.AccountChat;
        }
        return AccountTypeEnum.AccountOther;
    }

    public static AccountTypeEnum getAccountType(AccountInfo accountInfo) {
        if ($ipChange != null) {
            return (AccountTypeEnum) $ipChange.ipc$dispatch("getAccountType.(Lcom/taobao/message/accounts/business/account/AccountInfo;)Lcom/taobao/message/accounts/business/account/AccountTypeEnum;", new Object[]{accountInfo});
        }
        AccountTypeEnum accountType = AccountTypeEnum.AccountOther;
        // A zero type skips the main-type check. For example, type 2 returns AccountChat without
        // reading bizType, while type 5 with bizType "20007" falls through to the subtype check
        // and gives AccountFeed if the config lookup keeps it as 20007.
        if (accountInfo.type != 0) {
            accountType = getAccountType(accountInfo.type);
        }

        if (AccountTypeEnum.AccountOther == accountType) {
            accountType = getAccountType(accountInfo.type, accountInfo.bizType);
        }
        return accountType;
    }

    public static  String safeGetBizType(int mainType, String subTypeUndo){
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("safeGetBizType.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(mainType), subTypeUndo});
        }
        try {
            // Integer.valueOf throws on a null or non-numeric subtype; the catch logs it and the
            // raw subtype is returned unchanged. The lookup result becomes a String by
            // concatenation with "".
            return OfficialConfigManager.getInstance().getBizType(mainType, Integer.valueOf(subTypeUndo))+"";
        } catch (Throwable e) {
            MessageLog.e(TAG,e);
        }
        return subTypeUndo;
    }

    /**
     * Works like the int overload, but the main type is parsed as well, so a non-numeric main type
     * also falls back to the raw subtype.
     */
    public static  String safeGetBizType(String mainType, String subTypeUndo){
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("safeGetBizType.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{mainType, subTypeUndo});
        }
        try {
            return OfficialConfigManager.getInstance().getBizType(Integer.valueOf(mainType), Integer.valueOf(subTypeUndo))+"";
        } catch (Throwable e) {
            MessageLog.e(TAG,e);
        }
        return subTypeUndo;
    }
}
