/*
 * Wraps the judgement response and exposes its payload through getData, which overrides the base
 * class's accessor so that callers such as JudgeUserSecurityListener get the typed data object.
 * Both accessors redirect to $ipChange when it is set.
 */
package com.taobao.share.blacklist.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Description: mtop response in judgeUserSecurity
 */
public class ComTaobaoSharePasswordJudgeUserSecurityResponse extends BaseOutDo implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until set; getData then returns null, and the listener skips the update in that
     * case.
     */
    public ComTaobaoSharePasswordJudgeUserSecurityResponseData data;

    @Override
    public ComTaobaoSharePasswordJudgeUserSecurityResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComTaobaoSharePasswordJudgeUserSecurityResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/share/blacklist/mtop/ComTaobaoSharePasswordJudgeUserSecurityResponseData;", new Object[]{this});
        }
        return data;
    }

    public void setData(ComTaobaoSharePasswordJudgeUserSecurityResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/share/blacklist/mtop/ComTaobaoSharePasswordJudgeUserSecurityResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
