/*
 * Response type for the user update call; its getData always returns null.
 */
package com.taobao.homeai.myhome.network.updateuserinfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeUserUpdateResponse extends BaseOutDo {
    @Override
    public Object getData() {
        return null;
    }
}
