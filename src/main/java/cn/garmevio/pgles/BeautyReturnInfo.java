package cn.garmevio.pgles;

public class BeautyReturnInfo {
	/**
	 * Zero is success and every failure code is negative, so a result below zero means the call
	 * failed.
	 */
	public class ResultCode
	{
		/**
		 * 返回码OK
		 */
		public static final int BEAUTY_C_OK = 0;
		
		/**
		 * 返回码，参数非法
		 */
		public static final int BEAUTY_C_INVALID_PARAMETER = -1; //参数非法

		/**
		 * 返回码, AppId 非法
		 */
		public static final int BEAUTY_C_INVALID_APPID = -2; //AppId 非法
		
		/**
		 * SDK时间过期，
		 */
		public static final int BEAUTY_C_SDKTIME_EXPIRED = -3; //SDK时间过期，
	}

}
