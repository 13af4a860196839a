/*
 * Creates the "time" log field by joining a transaction id with the time value given to the
 * constructor; getDefault returns two dashes to match these two values.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内部字段格式为：time= joinFields (trId timeValue) ，
 */
public class LogFieldTime extends LogField {
	public static transient volatile IpChange $ipChange;
	private String trId;
	private String timeValue;

	public LogFieldTime(String timeValue) {
		super("time");
		this.timeValue = timeValue;

		// The id is read from the wallet once, at construction, so a later change in the wallet
		// does not reach an already built field.
		trId = PhoneCashierMspEngine.getMspWallet().getTrId();

	}

	@Override
	public String format() {
		return null != $ipChange ? (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[] { this })
				: joinFields(trId, timeValue);
	}

	@Override
	public String getDefault() {
		return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[] { this })
				: dashes(2);
	}

	@Override
	public String getPrefix() {
		return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[] { this })
				: "";
	}

}
