/*
 * Handles the three outcomes of the user-security judgement request. On success it copies the
 * returned share flag into the ShareEligibility object given at construction and saves it in the
 * SharedPreferences under "tb_share_can_share". On either error path it only logs an event on page
 * "Page_Share" tagged with finalArgs. Each callback first checks the static $ipChange field: when
 * it is set, the call and its arguments go to ipc$dispatch instead and the local body does not
 * run.
 */
package com.taobao.share.blacklist;

import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.blacklist.mtop.ComTaobaoSharePasswordJudgeUserSecurityResponseData;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description: user eligibility judgement listener callback
 */
public class JudgeUserSecurityListener implements IRemoteBaseListener {
    /**
     * When non-null, every callback in this class is forwarded here and its own body is skipped.
     */
    public static transient volatile IpChange $ipChange = null;

    public final ShareEligibility eligibility;
    public final String finalArgs;
    public final SharedPreferences sp;

    public JudgeUserSecurityListener(ShareEligibility eligibility, String finalArgs, SharedPreferences sp) {
        this.eligibility = eligibility;
        this.finalArgs = finalArgs;
        this.sp = sp;
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
        }
        // Logs event id 19999 with finalArgs as the only extra value; the error code and response
        // are not recorded.
        TBS.Ext.commitEvent("Page_Share", 19999, "Log_JudgeUserSecurity_onSystemError", null, null, new String[]{finalArgs});
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
            return;
        }
        try {
            // The cast expects the response type whose getData returns this data class; a
            // different type or a null baseOutDo throws into the catch below, leaving both
            // eligibility and preferences unchanged.
            ComTaobaoSharePasswordJudgeUserSecurityResponseData data = (ComTaobaoSharePasswordJudgeUserSecurityResponseData) baseOutDo.getData();
            if (data != null) {
                ShareEligibility.setCanShare(eligibility, data.isCanShare());
                SharedPreferences.Editor editor = sp.edit();
                // Reads the flag back from eligibility rather than from data, so the saved value
                // matches the in-memory one just set.
                editor.putBoolean("tb_share_can_share", ShareEligibility.canShare(eligibility));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
        }
        TBS.Ext.commitEvent("Page_Share", 19999, "Log_JudgeUserSecurity_onError", null, null, new String[]{finalArgs});
    }
}
