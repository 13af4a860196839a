package com.ali.user.mobile.model;

import java.io.Serializable;

/**
 * The returned value of the register init-context request (MtopRegisterInitcontextResponseData): the country codes a
 * mobile number may have.
 */
public class MtopCountryCodeContextResult implements Serializable {
}
