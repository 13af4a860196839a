/*
 * Empty payload type for the add response; it declares only the static $ipChange field.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeTopicAddResponseData implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;
}
