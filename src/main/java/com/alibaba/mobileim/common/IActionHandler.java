/*
 * Declares a handler callback that takes a request id, two int codes, a raw byte payload and a
 * long time value, while Type groups category name strings.
 */
package com.alibaba.mobileim.common;

public interface IActionHandler
{
	/**
	 * 消息类别定义
	 */
	interface Type
	{
	    public static final String CONVERSATION = "conversation";

	    public static final String MESSAGE = "message";

	    public static final String CONTACT = "contact";

	    public static final String ACCOUNT = "account";

	    public static final String SUPPORT = "support";

        public static final String TRIBE   = "tribe";
	}

    void handleAction(final String requestId, final int code,
            final int serviceCode, final byte[] bs, final long mTime);
}
