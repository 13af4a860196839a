/*
 * Response wrapper the endorsement request is parsed into when EndorsementRequestClient starts it
 * with this class. That client's onSuccess casts the parsed BaseOutDo to this type and passes
 * getData to its listener. Both accessors route through $ipChange when it is set.
 */
package com.taobao.android.detail.core.request.endorsement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class EndorsementResultOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;
    /**
     * Payload of the response; if it is never set it stays null, and the client then hands null to
     * its listener.
     */
    private EndorsementResult data;

    @Override
    public EndorsementResult getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (EndorsementResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/endorsement/EndorsementResult;", new Object[]{this});
    }

    public void setData(EndorsementResult endorsementResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = endorsementResult;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/endorsement/EndorsementResult;)V", new Object[]{this, endorsementResult});
        }
    }

    /**
     * Every call throws InstantReloadException naming this class, whatever str is.
     */
    public static Object ipc$super(EndorsementResultOutDo_ endorsementResultOutDo_, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/endorsement/EndorsementResultOutDo_"));
    }
}
