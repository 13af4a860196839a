/*
 * Carries an mtop response body as a RecommendBuyMoreModel, exposed through the overridden getData
 * of BaseOutDo and filled by setData. Both accessors first check $ipChange and, when a patch is
 * installed, forward the call by its method descriptor and arguments, so the patch's result
 * replaces the field access.
 */
package com.taobao.android.detail.core.request.recommend;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecommendBuyMoreModelOutDo_ extends BaseOutDo {
  // Hot-patch hook; when set, method calls are dispatched to the patch.
  public static transient volatile IpChange $ipChange;
  
  /**
   * Null until setData runs; getData hands it back unchanged, including null.
   */
  private RecommendBuyMoreModel data;
  
  @Override
  public RecommendBuyMoreModel getData() {
    IpChange ipChange = $ipChange;
    // instanceof is false for null, so with no patch installed the field is read directly.
    if (ipChange instanceof IpChange)
      return (RecommendBuyMoreModel)ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/recommend/RecommendBuyMoreModel;", new Object[] { this }); 
    return this.data;
  }
  
  public void setData(RecommendBuyMoreModel paramRecommendBuyMoreModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/recommend/RecommendBuyMoreModel;)V", new Object[] { this, paramRecommendBuyMoreModel });
      return;
    } 
    this.data = paramRecommendBuyMoreModel;
  }
  
  // Super-call bridge for the hot-patch runtime; this class exposes no super methods.
  public static Object ipc$super(RecommendBuyMoreModelOutDo_ instance, String paramString, Object... paramVarArgs) throws InstantReloadException {
    paramString.hashCode();
    // Every name reaches this exception, whose message gives the name, its hash and this class's
    // path.
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/android/detail/core/request/recommend/RecommendBuyMoreModelOutDo_"));
  }
}
