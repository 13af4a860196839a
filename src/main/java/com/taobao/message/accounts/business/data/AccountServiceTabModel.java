/*
 * Mtop data object for one service tab: page name, icon, label and spm.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountServiceTabModel implements IMTOPDataObject {
    public String pageName;
    public String icon;
    public String label;
    public String spm;
}
