/*
 * Bridges an MTOP request callback to the converter. Each of the three outcomes, system error,
 * success and error, passes the raw MtopResponse to MtopResponseConverter.convert, so failed and
 * successful requests go through the same conversion. The converter and a ResponseListener are
 * fixed at construction.
 */
package com.taobao.android.tao.pissarro;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.adaptive.network.ResponseListener;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseConverter$1 implements IRemoteBaseListener {
  public static transient volatile IpChange $ipChange;
  
  public final MtopResponseConverter converter;
  
  public final ResponseListener listener;
  
  public MtopResponseConverter$1(MtopResponseConverter converter, ResponseListener listener) {
    this.converter = converter;
    this.listener = listener;
  }
  
  @Override
  public void onSystemError(int requestType, MtopResponse response, Object context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] { this, new Integer(requestType), response, context });
      return;
    } 
    // The request type and context are not used; only the response is converted.
    MtopResponseConverter.convert(this.converter, response);
  }
  
  @Override
  public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] { this, new Integer(requestType), response, outDo, context });
      return;
    } 
    // outDo is ignored; the result is built from the raw response fields and bytes instead.
    MtopResponseConverter.convert(this.converter, response);
  }
  
  @Override
  public void onError(int requestType, MtopResponse response, Object context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] { this, new Integer(requestType), response, context });
      return;
    } 
    MtopResponseConverter.convert(this.converter, response);
  }
}
