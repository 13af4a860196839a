/*
 * Modified-components payload whose model maps Long keys to String values.
 */
package com.taobao.message.accounts.business.data;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountModifiedComponentsResponseData implements IMTOPDataObject {
    public HashMap<Long,String> model;
}
