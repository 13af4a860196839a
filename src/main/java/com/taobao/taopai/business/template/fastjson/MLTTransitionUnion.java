/*
 * Parsed transition node: adds only the $ipChange hook to MLTTransition, with no fields of its
 * own.
 */
package com.taobao.taopai.business.template.fastjson;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTTransition;

public class MLTTransitionUnion extends MLTTransition {

	public static transient volatile IpChange $ipChange;

}
