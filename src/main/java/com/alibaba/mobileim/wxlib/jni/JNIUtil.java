/*
 * Dispatches numbered command nodes to Java helpers. callJavaFunc takes a CallJavaNode, switches
 * on cmd and reads that command's input fields. It calls one private helper and writes any result
 * back into rcode or an r-prefixed field. Helpers use cipher, preference storage, monitoring,
 * config and system utilities, or call static methods on other classes by name through
 * MethodInvoke. Native log lines go through nativeLog into submitLoginRTError, which alone reads
 * and updates the shared static allot flag, allot time and socket error counter. Every method
 * first checks $ipChange and, when it is set, hands the call to it instead.
 */
package com.alibaba.mobileim.wxlib.jni;

import android.os.SystemClock;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.CipherUtil;
import com.alibaba.mobileim.wxlib.utils.CpuSleepManager;
import com.alibaba.mobileim.wxlib.utils.MethodInvoke;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.MessageMonitor;

import java.util.HashMap;

public class JNIUtil {

	//调用java函数功能列表
	private static final int CMD_MD5 = 1;
	/**
	 * Codes matched against CallJavaNode.cmd in callJavaFunc; they are not contiguous, and a code
	 * with no case there is only logged as a warning.
	 */
	private static final int CMD_GET_RSA_ENCRYPT_KEY = 2;
	private static final int CMD_ENCODE_STRING = 3;
	private static final int CMD_DECODE_STRING = 4;

	private static final int CMD_ACQUIRE_WAKE_LOCK = 5;
	private static final int CMD_RELEASE_WAKE_LOCK = 6;
	private static final int CMD_GET_INACTIVE = 7;

	private static final int CMD_STORE_PROXY_PUT_INT_64 = 10;
	private static final int CMD_STORE_PROXY_GET_INT_64 = 11;
	private static final int CMD_STORE_PROXY_PUT_STRING = 12;
	private static final int CMD_STORE_PROXY_GET_STRING = 28;

	private static final int CMD_NATIVE_LOG = 20;
	private static final int CMD_SEND_HEARTBEAT = 21;
	private static final int CMD_SEND_TCMS_STATUS = 22;
	
	private static final int CMD_GET_DATA_NETWORK_TYPE = 24;
	private static final int CMD_NOTIFY_SEND_HEARTBEAT_OK = 25;
	private static final int CMD_IS_SCREEN_ON = 26;
	private static final int CMD_RESET_RTC_WAKEUP = 27;
	
	private static final int CMD_COMMIT_COUNTER = 29;
	private static final int CMD_COMMIT_SUCCESS = 30;
	private static final int CMD_COMMIT_FAIL = 31;
	private static final int CMD_NOTIFY_X_PUSH_ENABLE = 35;

	private static final int CMD_RE_START_TCMS_SERVICE = 36;
	private static final int CMD_UPDATE_MSG_DATA = 37;
	private static final int CMD_NEED_RESEND_HEART_BEAT = 38;

	private static final int CMD_TCM_ALLOT = 39;
	private static final int CMD_TCP_ALLOT = 40;

	private static final int CMD_GET_CONFIG = 41;



	private static final String TAG = "JNIUtil";
	/**
	 * Counts qualifying socket errors in submitLoginRTError and goes back to zero only when it
	 * reaches 3 and a report is sent. It is not cleared when the allot window lapses or allot
	 * fails, so earlier counts carry over.
	 */
	private static int socketErrorCount = 0;
	
	/**
	 * Set true by a log line with the allot success text and false by one with the allot failure
	 * text; socket errors count only while it is true.
	 */
	private static boolean allotSuccess = false;
	/**
	 * Set when the class loads and again on each allot success, so the 120-second window in
	 * submitLoginRTError is measured from the latest allot success.
	 */
	private static long allotSuccessTime = SystemClock.elapsedRealtime();
	/**
	 * When non-null, each method passes its name, JVM descriptor and boxed arguments to this
	 * object and returns that result, skipping its own body.
	 */
	public static transient volatile IpChange $ipChange;

	
	
	private static byte[] getRSAEncryptKey(byte[] plainText,String decodeString) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch("getRSAEncryptKey.([BLjava/lang/String;)[B", new Object[]{plainText, decodeString});
		}
		// Serves the RSA key command: a1 holds the input bytes, s1 the string, and the result goes
		// to ra1.
		return CipherUtil.getRSAEncryptKey(plainText,decodeString);
	}

	private static byte[] encodeString(byte[] plainText, byte[] publicKey, String tag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch("encodeString.([B[BLjava/lang/String;)[B", new Object[]{plainText, publicKey, tag});
		}
		return CipherUtil.encodeString(plainText,publicKey,tag);
	}

	private static byte[] decodeString(byte[] plainText, byte[] publicKey, String tag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch("decodeString.([B[BLjava/lang/String;)[B", new Object[]{plainText, publicKey, tag});
		}
		return CipherUtil.decodeString(plainText, publicKey, tag);
	}
	
	private static void aquireWakeLock(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("aquireWakeLock.()V", new Object[0]);
			return;
		}
		// The delegate class and method are resolved by name at runtime, so this class holds no
		// compile-time reference to them.
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "aquireWakeLock", null);
	}

	private static void releaseWakeLock(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("releaseWakeLock.()V", new Object[0]);
			return;
		}
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "releaseWakeLock", null);
	}
	
	private static int getInactive(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getInactive.()I", new Object[0])).intValue();
		}
		Object obj = MethodInvoke.invokeObjectStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "getInactive", null);
		// A null reflective result maps to 0; otherwise the returned Integer is unboxed into
		// rcode.
		if(obj == null){
			return 0;
		}
		return (Integer)obj;
		
	}
	
	private static void putInt64(String key, Long value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("putInt64.(Ljava/lang/String;Ljava/lang/Long;)V", new Object[]{key, value});
			return;
		}
		// The node's primitive l1 is autoboxed to Long on the way in.
		ImPreferencesUtil.putLong(key, value);
	}
	
	private static long getInt64(String key, Long defaultVal) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getInt64.(Ljava/lang/String;Ljava/lang/Long;)J", new Object[]{key, defaultVal})).longValue();
		}
		return ImPreferencesUtil.getLong(key, defaultVal);
	}
	
	private static void putString(byte[] key, byte[] value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("putString.([B[B)V", new Object[]{key, value});
			return;
		}
		// Both byte arrays are decoded with the platform default charset, which on Android is
		// UTF-8.
		ImPreferencesUtil.putString(new String(key), new String(value));
	}
	
	private static byte[] getString(String key) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch("getString.(Ljava/lang/String;)[B", new Object[]{key});
		}
		// Passes an empty string as the default, and getBytes uses the same default charset that
		// putString decodes with.
		return ImPreferencesUtil.getString(key, "").getBytes();
	}

	/**
	 * Casting node to CallJavaNode means any other type throws ClassCastException. For example,
	 * cmd 11 reads s1 as the key and l1 as the default and stores the long in rl1, while cmd 10
	 * writes l1 under s1 and sets no result.
	 */
	public static void callJavaFunc(Object node) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("callJavaFunc.(Ljava/lang/Object;)V", new Object[]{node});
			return;
		}
		CallJavaNode _node = (CallJavaNode)node;
		switch (_node.cmd) {
		case CMD_GET_RSA_ENCRYPT_KEY:
			_node.ra1 = getRSAEncryptKey(_node.a1, _node.s1);
			break;

		case CMD_ENCODE_STRING:
			_node.ra1 = encodeString(_node.a1, _node.a2, _node.s1);
			break;
			
		case CMD_DECODE_STRING:
			_node.ra1 = decodeString(_node.a1, _node.a2, _node.s1);
			break;
			
		case CMD_ACQUIRE_WAKE_LOCK:
			aquireWakeLock();
			break;
		
		case CMD_RELEASE_WAKE_LOCK:
			releaseWakeLock();
			break;
		case CMD_GET_INACTIVE:
			// Result fields differ by command: rcode for ints, ra1 for byte arrays, rl1 for longs,
			// rs1 for strings.
			_node.rcode = getInactive();
			break;
		case CMD_STORE_PROXY_PUT_INT_64:
			putInt64(_node.s1, _node.l1);
			break;
		case CMD_STORE_PROXY_GET_INT_64:
			_node.rl1 = getInt64(_node.s1, _node.l1);
			break;
		case CMD_STORE_PROXY_PUT_STRING:
			putString(_node.a1, _node.a2);
			break;
		case CMD_STORE_PROXY_GET_STRING:
			_node.ra1 = getString(_node.s1);
			break;
		case CMD_NATIVE_LOG:
			nativeLog(_node.i1, _node.s1, _node.s2);
			break;
			
		case CMD_SEND_HEARTBEAT:
			sendHeartbeat();
			break;

		case CMD_SEND_TCMS_STATUS:
			sendTcmsStatus(_node.i1);
			break;
			
		case CMD_GET_DATA_NETWORK_TYPE:
			_node.rcode = getDataNetworkType(_node.i1);
			break;
			
		case CMD_NOTIFY_SEND_HEARTBEAT_OK:
			// The heartbeat text comes from s1 and the log size from i2, not i1.
			notifySendHeartbeatOk(_node.s1, _node.i2);
			break;
			
		case CMD_RESET_RTC_WAKEUP:
			resetRTCWakeup();
			break;
			
		case CMD_IS_SCREEN_ON:
			_node.rcode = isScreenOn();
			break;
			
		case CMD_COMMIT_COUNTER:{
			commitCounter(_node.s1, _node.s2, _node.s3, _node.l1);
			break;
			}
		case CMD_COMMIT_SUCCESS:{
			commitSuccess(_node.s1, _node.s2);
			break;
			}
		case CMD_COMMIT_FAIL:{
			// The error message comes from s4; s3 is not read here.
			commitFail(_node.s1, _node.s2, _node.i1, _node.s4);
			break;
			}
		case CMD_NOTIFY_X_PUSH_ENABLE:{
			notifyXPushEnable(_node.i1);
			break;
			}
		case CMD_RE_START_TCMS_SERVICE:{
			reStartTcmsServcie();
			break;
			}
		case CMD_UPDATE_MSG_DATA:{
			// The message id is read from ul1, not l1.
			updateMsgData(_node.s1, _node.ul1);
			break;
			}
		case CMD_NEED_RESEND_HEART_BEAT:{
			// The boolean is passed back as 1 or 0 in rcode.
			_node.rcode = CpuSleepManager.needResendHeartBeat() ? 1 : 0;
			break;
			}
		case CMD_TCM_ALLOT:{
			_node.rs1 = tcmAllot(_node.s1, _node.s2, _node.s3);
			break;
			}
		case CMD_TCP_ALLOT:{
			_node.rs1 = tcpAllot(_node.s1, _node.s2, _node.s3);
			break;
			}
		case CMD_GET_CONFIG:{
			_node.rs1 = getConfig(_node.s1, _node.s2, _node.s3);
			break;
			}
		default:
			// Unknown codes leave the node untouched, so its result fields keep whatever they held
			// before.
			WxLog.w(TAG, "不支持的jni javacall, cmd:" + _node.cmd);
			break;
		}
	}
	
	private static void updateMsgData(String appKey, long msgId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateMsgData.(Ljava/lang/String;J)V", new Object[] { appKey, new Long(msgId) });
			return;
		}
		WxLog.d(TAG, "updateMsgData->appKey" + appKey + ", msgId:" + msgId);
		// Parameter types are given so the reflective lookup matches the (String, long) signature;
		// the return value is ignored.
		MethodInvoke.invokeObjectStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "updateMsgData",
				new Class[] { String.class, long.class }, appKey, msgId);
	}
	
	private static void reStartTcmsServcie() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("reStartTcmsServcie.()V", new Object[0]);
			return;
		}
		WxLog.d(TAG, "reStartTcmsServcie");
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "restartTCMSService", null);
	}
	
	private static void commitFail(String module, String monitorPoint,
			int errorCode, String errorMsg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("commitFail.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", new Object[] { module, monitorPoint, new Integer(errorCode), errorMsg});
			return;
		}
		WxLog.d(TAG, "commitFail: " + module + " " + monitorPoint + " " + errorCode + " " + errorMsg);
		// The int error code is converted to a string for the monitoring wrapper.
		AppMonitorWrapper.alarmCommitFailWithNetStatus(module, monitorPoint, String.valueOf(errorCode), errorMsg);
	}
	
	private static void commitSuccess(String module, String monitorPoint) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("commitSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { module, monitorPoint});
			return;
		}
		WxLog.d(TAG, "commitSuccess: " + module + " " + monitorPoint);
		AppMonitorWrapper.alarmCommitSuccessWithNetStatus(module, monitorPoint);
	}
	
	private static void commitCounter(String module, String monitorPoint,
			String counterPoint, long value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("commitCounter.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", new Object[] { module, monitorPoint, counterPoint, new Long(value)});
			return;
		}
		WxLog.d(TAG, "commitCounter: " + module + " " + monitorPoint);
		AppMonitorWrapper.counterCommit(module, monitorPoint, counterPoint, value);
	}

	private static void notifyXPushEnable(int enable) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("notifyXPushEnable.(I)V", new Object[]{new Integer(enable)});
			return;
		}
		WxLog.i(TAG, "notifyXPushEnable:" + enable);
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "notifyXPushEnable",new Class[]{int.class}, enable);
	}

	private static void resetRTCWakeup() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("resetRTCWakeup.()V", new Object[0]);
			return;
		}
			
		WxLog.v(TAG, "resetRTCWakeup");
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "resetRTCWakeup",null);
	}
	
	private static void notifySendHeartbeatOk(String heartbeat, int logSize) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("notifySendHeartbeatOk.(Ljava/lang/String;I)V", new Object[]{heartbeat, new Integer(logSize)});
			return;
		}
			
		WxLog.v(TAG, "notifySendHeartbeatOk");
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "notifySendHeartbeatOk",new Class[]{String.class, int.class}, heartbeat, logSize);
	}
	
	private static void nativeLog(int prio, String tag, String text) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("nativeLog.(ILjava/lang/String;Ljava/lang/String;)V", new Object[] { new Integer(prio), tag, text });
			return;
		}
		int priority = prio;
		// Any tag containing "login" is promoted to priority 6. So with prio 4 and tag "tcp_login"
		// the line goes to submitLoginRTError and is logged as an error.
		if (tag != null && (tag.contains("login"))) {
			priority = 6;
		}
		// 3 logs at debug, 4 at info, 5 at error, 6 reports and then logs at error, and any other
		// value at debug.
		switch (priority) {
		case 3:
			WxLog.d(tag, text);
			break;
		case 4:
			WxLog.i(tag, text);
			break;
		case 5:
			WxLog.e(tag, text);
			break;
		case 6:
			submitLoginRTError(tag, text);
			WxLog.e(tag, text);
			break;
		default:
			WxLog.d(tag, text);
			break;
		}
	}

	
	/**
	 * A report needs a socket error line with no unreachable-network or no-route text, a network
	 * state other than 0, allotSuccess true, under 120000 ms since allotSuccessTime, and the app
	 * in the foreground. For example, three such lines at 10, 20 and 30 seconds after allot
	 * success submit one error on the third and reset the counter.
	 */
	private static void submitLoginRTError(String tag, String info) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("submitLoginRTError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { tag, info });
			return;
		}
		try {
			// The allot markers are checked before any filtering, so the flag and time update from
			// every line, whatever else it contains.
			if (info.contains("allot 成功")) {
				allotSuccess = true;
				allotSuccessTime = SystemClock.elapsedRealtime();
			}
			if (info.contains("allot失败")) {
				allotSuccess = false;
			}
			if (!info.contains("Network is unreachable") && !info.contains("No route to host")) {
				if (NetworkUtil.getNetworkState(SysUtil.getApplication()) != 0) {
					if (info.contains("4.inet_connect::socket error") && allotSuccess) {
						if (SystemClock.elapsedRealtime() - allotSuccessTime < 120000) {
							if (SysUtil.isForeground()) {
								socketErrorCount += 1;
								if (socketErrorCount == 3) {
									MsgRTExceptionInfo exceptionInfo = new MsgRTExceptionInfo();
									exceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_WW_LOGIN);
									// Capacity 4 holds the three extra entries without resizing.
									HashMap<String, String> extParams = new HashMap<String, String>(4);
									extParams.put("TAG", tag);
									extParams.put("INFO", info);
									extParams.put("NetworkType", String.valueOf(NetworkUtil.getNetworkState(SysUtil.getApplication())));
									exceptionInfo.setmExtParams(extParams);
									MessageMonitor.submitRTError(exceptionInfo);
									// Resetting here makes every third qualifying error send one
									// report.
									socketErrorCount = 0;
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			// Any Throwable, including one from a null info string, is logged and swallowed, so a
			// failed report never breaks nativeLog.
			WxLog.e(TAG, "submitLoginRTError:", e);
		}
	}
	
	private static void sendHeartbeat() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("sendHeartbeat.()V", new Object[0]);
			return;
		}
		WxLog.i(TAG, "tcmsCheckHeartbeat");
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "sendHeartbeat", null);
	}
	
	private static void sendTcmsStatus(int logId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("sendTcmsStatus.(I)V", new Object[]{new Integer(logId)});
			return;
		}
		WxLog.i(TAG, "sendTcmsStatus");
		MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "sendTcmsStatus",new Class[] { int.class }, logId);
	}
	
	private static int getDataNetworkType(int netType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getDataNetworkType.(I)I", new Object[]{new Integer(netType)})).intValue();
		}
			
		// The value from SysUtil is logged and then returned for rcode.
		int active = SysUtil.getDataNetworkType(netType);
		WxLog.i(TAG, "getDataNetworkType "+netType+" ret="+active);
		return active;
	}
	
	private static int isScreenOn() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("isScreenOn.()I", new Object[0])).intValue();
		}
			
		// Returns SysUtil's int value as is, and callJavaFunc stores it in rcode.
		return SysUtil.isScreenOn();
	}

	private static String tcmAllot(String ip, String appKey, String appName){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("tcmAllot.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{ip, appKey, appName});
		}
			
		// The reflective result is cast to String and stored in rs1 by callJavaFunc.
		return (String)MethodInvoke.invokeObjectStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "tcmAllot", new Class[]{String.class, String.class, String.class}, ip, appKey, appName);
	}
	
	private static String tcpAllot(String ip, String appKey, String appName){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("tcpAllot.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{ip, appKey, appName});
		}
			
		// Unlike tcmAllot, this resolves a method on a different class by name.
		return (String)MethodInvoke.invokeObjectStaticMethod("com.alibaba.mobileim.account.WxNetLoginUtil", "tcpAllot", new Class[]{String.class, String.class, String.class}, ip, appKey, appName);
	}

	private static String getConfig(String group, String name, String defaultValue){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{group, name, defaultValue});
		}
		ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
		// With no provider registered, defaultValue is returned as is; for example, group "a",
		// name "b", default "1" yields "1".
		return configurableInfoProvider != null ? configurableInfoProvider.getConfig(group, name, defaultValue) : defaultValue;
	}
}
