/*
 * Unchecked exception whose five constructors each hand their arguments unchanged to
 * RuntimeException, so callers need not declare it.
 */
package com.taobao.ugcvision.core.exception;

public class UnsupportedSchemeException extends RuntimeException {
   public UnsupportedSchemeException(String detailMessage) {
      super(detailMessage);
   }

   public UnsupportedSchemeException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
   }

   public UnsupportedSchemeException(Throwable throwable) {
      super(throwable);
   }

   /**
    * Passing false for either flag turns off recording suppressed exceptions or filling in the
    * stack trace.
    */
   public UnsupportedSchemeException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
      super(detailMessage, throwable, enableSuppression, writableStackTrace);
   }

   public UnsupportedSchemeException() {
   }
}
