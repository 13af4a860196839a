/*
 * Receives the three outcomes of a remote call (success, error and system error) and passes the
 * MtopResponse of each one to MtopResponseConverter.convert, using the converter given at
 * construction. Each callback first defers to $ipChange when it holds an instance.
 */
package com.taobao.taopai.business.image.adaptive;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.taopai.business.image.adaptive.network.ResponseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ResponseConverterListener implements IRemoteBaseListener {
    public static volatile transient IpChange $ipChange;
    public final MtopResponseConverter converter;
    public final ResponseListener listener;

    /**
     * Both collaborators are fixed at construction in final fields.
     */
    public ResponseConverterListener(MtopResponseConverter mtopResponseConverter, ResponseListener responseListener) {
        this.converter = mtopResponseConverter;
        this.listener = responseListener;
    }

    @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        } else {
            // baseOutDo and the trailing context object are not used; only the raw response is
            // converted.
            MtopResponseConverter.convert(this.converter, mtopResponse);
        }
    }

    @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        } else {
            // Errors take the same conversion path as success, so only the copied response and
            // return codes distinguish the outcomes.
            MtopResponseConverter.convert(this.converter, mtopResponse);
        }
    }

    @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        } else {
            // System errors are converted the same way as the other two outcomes.
            MtopResponseConverter.convert(this.converter, mtopResponse);
        }
    }
}
