/*
 * Carries the single boolean result of the judgement; isCanShare returns that result, which the
 * listener stores as the share flag.
 */
package com.taobao.share.blacklist.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: mtop response data in judgeUserSecurity
 */
public class ComTaobaoSharePasswordJudgeUserSecurityResponseData implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to false if never set, so the listener would then record that the user cannot
     * share.
     */
    private boolean result;

    public boolean isCanShare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isCanShare.()Z", new Object[]{this})).booleanValue();
        }
        return result;
    }

    public void setResult(boolean result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Z)V", new Object[]{this, new Boolean(result)});
            return;
        }
        this.result = result;
    }
}
