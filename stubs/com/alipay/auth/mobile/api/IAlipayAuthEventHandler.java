// Stand-in for the Alipay auth SDK's callback interface (sign-in service, not rebuilt): the outcomes of an Alipay authorisation.
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {

    void alipayAuthSuccess(String code);

    void alipayAuthDidCancel();

    void alipayAuthFailure();
}
