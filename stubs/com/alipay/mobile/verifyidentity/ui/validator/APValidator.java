// Stand-in for the verify SDK's input validator (com.alipay.mobile.verifyidentity.ui.validator.APValidator).
package com.alipay.mobile.verifyidentity.ui.validator;

public interface APValidator {
    boolean validate(String text);
}
