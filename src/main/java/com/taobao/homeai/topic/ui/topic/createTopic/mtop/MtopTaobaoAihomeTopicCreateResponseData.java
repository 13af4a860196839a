/*
 * Payload type held by the create response; it declares no fields beyond the hook.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeTopicCreateResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
}
