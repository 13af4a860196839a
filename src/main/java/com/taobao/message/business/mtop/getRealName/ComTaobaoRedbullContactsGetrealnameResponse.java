/*
 * Response wrapper for the real-name lookup. It extends BaseOutDo and keeps a single payload
 * object whose getter overrides the inherited getData with the concrete data type. Getter and
 * setter both check the static $ipChange first and use the private field only when it is null. The
 * field remains null until setData assigns it.
 */
package com.taobao.message.business.mtop.getRealName;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoRedbullContactsGetrealnameResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private ComTaobaoRedbullContactsGetrealnameResponseData data;

    public ComTaobaoRedbullContactsGetrealnameResponse() {
    }

    @Override
    public ComTaobaoRedbullContactsGetrealnameResponseData getData() {
        IpChange change = $ipChange;
        return change != null ? (ComTaobaoRedbullContactsGetrealnameResponseData)change.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/getRealName/ComTaobaoRedbullContactsGetrealnameResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(ComTaobaoRedbullContactsGetrealnameResponseData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/getRealName/ComTaobaoRedbullContactsGetrealnameResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
