/*
 * Runs the mtop.trade.queryBagPrice API, version 1.2 with the UNIT_TRADE unit strategy, and
 * delivers the resulting MarketBagPrice to a listener held by AbsMtopRequestClient. The overrides
 * set request flags and the GET method, start the request with MarketBagPriceOutDo_ as the
 * response class, and onSuccess casts the parsed object back to that class to unwrap its data.
 * Every method first checks $ipChange and, when a patch is installed, forwards its arguments by
 * method descriptor and skips its own body.
 */
package com.taobao.android.detail.core.request.market;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MarketBagPriceRequestClient extends AbsMtopRequestClient<Object, MarketBagPrice> {
  // Hot-patch hook; when set, method calls are dispatched to the patch.
  public static transient volatile IpChange $ipChange;
  
  private static final String TAG = "MarketBagPriceRequestClient";
  
  @Override
  public void setupMtopRequest(MtopRequest paramMtopRequest) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[] { this, paramMtopRequest });
      return;
    } 
    // super runs first, so the two flags set next are the final values whatever the base setup
    // assigned.
    super.setupMtopRequest(paramMtopRequest);
    paramMtopRequest.setNeedEcode(true);
    paramMtopRequest.setNeedSession(false);
  }
  
  @Override
  public void setupRemoteBusiness(RemoteBusiness paramRemoteBusiness) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[] { this, paramRemoteBusiness });
      return;
    } 
    paramRemoteBusiness.reqMethod(MethodEnum.GET);
  }
  
  @Override
  public void onSuccess(int paramInt, MtopResponse paramMtopResponse, BaseOutDo paramBaseOutDo, Object paramObject) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] { this, Integer.valueOf(paramInt), paramMtopResponse, paramBaseOutDo, paramObject });
      return;
    } 
    // Cleared before the listener check, so the client counts as idle even when no listener is
    // left to notify.
    this.isRequesting = false;
    MarketBagPriceOutDo_ marketBagPriceOutDo_ = null;
    // The cast relies on sendRequest having named MarketBagPriceOutDo_ as the response class; any
    // other subtype would throw ClassCastException here, outside the try below.
    if (paramBaseOutDo != null)
      marketBagPriceOutDo_ = (MarketBagPriceOutDo_)paramBaseOutDo; 
    // The listener comes from the base class's reference; if get() returns null the result is
    // dropped silently.
    MtopResultListener<MarketBagPrice> listener = this.mRequestListenerRef.get();
    if (listener == null)
      return; 
    try {
      if (marketBagPriceOutDo_ == null) {
        // A missing response object is still reported as success, with a null model.
        listener.onSuccess(null);
      } else {
        listener.onSuccess(marketBagPriceOutDo_.getData());
      } 
    } catch (Throwable throwable) {
      // Any exception from the listener is logged and swallowed, so it does not propagate out of
      // onSuccess.
      Log.e("MarketBagPriceRequestClient", "Call onSuccess exception", throwable);
    } 
  }
  
  @Override
  public void sendRequest(RemoteBusiness paramRemoteBusiness) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[] { this, paramRemoteBusiness });
      return;
    } 
    // The class given here must match the cast in onSuccess.
    paramRemoteBusiness.startRequest(MarketBagPriceOutDo_.class);
  }
  
  // Super-call bridge for the hot-patch runtime; only setupMtopRequest is routed.
  public static Object ipc$super(MarketBagPriceRequestClient client, String paramString, Object... paramVarArgs) throws InstantReloadException {
    // Any name other than the single routed case throws; the matching case calls the private
    // bridge with the first vararg cast to MtopRequest.
    if (paramString.hashCode() != 1384478442)
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/android/detail/core/request/market/MarketBagPriceRequestClient")); 
    client.super$setupMtopRequest((MtopRequest)paramVarArgs[0]);
    return null;
  }
  
  @Override
  public String getApiName() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[] { this }); 
    return "mtop.trade.queryBagPrice";
  }
  
  @Override
  public String getApiVersion() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[] { this }); 
    return "1.2";
  }
  
  @Override
  public String getUnitStrategy() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[] { this }); 
    return "UNIT_TRADE";
  }
  
  /**
   * Lets ipc$super reach the base setupMtopRequest, which a static method cannot call through
   * super directly.
   */
  private void super$setupMtopRequest(MtopRequest paramMtopRequest) {
    super.setupMtopRequest(paramMtopRequest);
  }
}
