package com.taobao.android.detail.core.request.rights;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

/**
 * Parameters for RightListRequestClient. The class is Serializable, so renaming or retyping fields
 * changes its serialized form.
 */
public class RightListRequestParams extends BaseRequestParams implements Serializable {
  // Hot-patch hook; when set, method calls are dispatched to the patch.
  public static transient volatile IpChange $ipChange;
  
  /**
   * Defaults to "Detail"; the constructor never changes it.
   */
  public String model = "Detail";
  
  public String serviceIds;
  
  public RightListRequestParams(String paramString) {
    // Stored exactly as given, null included, with no checks.
    this.serviceIds = paramString;
  }
  
  // Super-call bridge for the hot-patch runtime; this class exposes no super methods.
  public static Object ipc$super(RightListRequestParams params, String paramString, Object... paramVarArgs) throws InstantReloadException {
    paramString.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/android/detail/core/request/rights/RightListRequestParams"));
  }
}
