/*
 * Carries an mtop response body as a RightListModel, which RightListRequestClient names as the
 * response class in sendRequest and unwraps in onSuccess through getData. Both accessors first
 * check $ipChange and, when a patch is installed, forward the call by its method descriptor and
 * arguments in place of the field access.
 */
package com.taobao.android.detail.core.request.rights;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RightListModelOutDo_ extends BaseOutDo {
  // Hot-patch hook; when set, method calls are dispatched to the patch.
  public static transient volatile IpChange $ipChange;
  
  /**
   * Null until setData runs; getData hands it back unchanged, so the listener can receive null.
   */
  private RightListModel data;
  
  @Override
  public RightListModel getData() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (RightListModel)ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/rights/RightListModel;", new Object[] { this }); 
    return this.data;
  }
  
  public void setData(RightListModel paramRightListModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // Returning right after dispatch leaves the field untouched once the patch has handled the
      // call.
      ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/rights/RightListModel;)V", new Object[] { this, paramRightListModel });
      return;
    } 
    this.data = paramRightListModel;
  }
  
  // Super-call bridge for the hot-patch runtime; this class exposes no super methods.
  public static Object ipc$super(RightListModelOutDo_ instance, String paramString, Object... paramVarArgs) throws InstantReloadException {
    paramString.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/android/detail/core/request/rights/RightListModelOutDo_"));
  }
}
