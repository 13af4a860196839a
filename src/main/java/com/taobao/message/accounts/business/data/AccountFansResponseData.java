/*
 * Fans response payload; its model field holds the AccountFansModel.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountFansResponseData implements IMTOPDataObject {
    public AccountFansModel model;
}
