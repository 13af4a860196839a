/*
 * State carrying association-input results: a view object and the keywords, with two status string
 * constants.
 */
package com.taobao.message.uibiz.chat.associateinput;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uibiz.chat.associateinput.model.MPAssociationInputVO;

public class MPAssociationInputState extends BaseState {
    public static transient volatile IpChange $ipChange;
    /**
     * These status strings are neither set nor read inside this class.
     */
    public static final String STATE_SUCCESS = "success";
    public static final String STATE_FAIL = "fail";
    public MPAssociationInputVO mpAssociationInputVO;
    public String keywords;
}
