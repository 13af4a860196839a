/*
 * Red-package service variant that reports "5" as the final subtype for every input and builds
 * ccodes per conversation subtype, inheriting the page-opening methods from
 * BaseRedpackageServiceImpl.
 */
package com.taobao.message.ui.biz.redpackage;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.uibiz.service.redpackage.IRedpackageService;

/**
 * redpackage service for CC
 *
 */


public class CCRedpackageServiceImpl extends BaseRedpackageServiceImpl implements IRedpackageService {
    public static transient volatile IpChange $ipChange;

    @Override
    public String getFinalSubtype(String subType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getFinalSubtype.(Ljava/lang/String;)Ljava/lang/String;"
                , new Object[] {this, subType});
        }
        return "5";
    }

    @Override
    public String getCcode(Target target, String subType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCcode.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;)Ljava/lang/String;"
                , new Object[] {this, target, subType});
        }
        // For "G" the ccode comes from AmpUtil.getOldGroupCcodeFromGroupId on the target id; "U"
        // gives "0_U_0_<id>", for example "0_U_0_42" for id "42"; any other or null subType
        // returns the bare id.
        if (TextUtils.equals(subType, "G")) {
            return AmpUtil.getOldGroupCcodeFromGroupId(target.getTargetId());
        } else if (TextUtils.equals(subType, "U")) {
            return "0_U" + "_0" + "_" + target.getTargetId();
        }
        return target.getTargetId();
    }
}
