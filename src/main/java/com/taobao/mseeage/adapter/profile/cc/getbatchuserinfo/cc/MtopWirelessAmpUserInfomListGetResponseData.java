/*
 * Carries a batch user-info reply as a list of per-account profile entries with display name,
 * account id and type, nick and avatar address.
 */
package com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo.cc;

import java.io.Serializable;
import java.util.List;

public class MtopWirelessAmpUserInfomListGetResponseData implements Serializable {

    private static final long serialVersionUID = 6313399253592563128L;

    public List<CCProfileDefaultModel> result;//返回结果

    /**
     * As a non-static inner class, each entry is tied to an enclosing response object.
     */
    public class CCProfileDefaultModel implements Serializable {

        public String displayName;//profile 名称

        public String targetAccountId;//账号ID

        public String targetAccountType;//账号类型

        public String nick;

        public String headUrl;//头像地址
    }
}
