/*
 * Unchecked exception for RV tools errors, with or without a wrapped cause, so callers need not
 * declare it.
 */
package com.alibaba.ariver.tools;

import com.android.alibaba.ip.runtime.IpChange;

public class RVToolsException extends RuntimeException {
  public static transient volatile IpChange $ipChange;

  public RVToolsException(String paramString, Throwable paramThrowable) {
    super(paramString, paramThrowable);
  }
  
  public RVToolsException(String paramString) {
    super(paramString);
  }
}
