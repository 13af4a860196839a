/*
 * Reports app alarms through AppMonitor.Alarm. The commitSuccessWithModule and
 * commitFailWithModule overloads fill in defaults and drop any report whose module or monitor
 * point is empty. commitXflushAlarm runs only in non-debug PRODUCT builds: it flattens an argument
 * map into one string, commits a failure, forwards it to ErrorReporter2 and logs it. getWhiteLevel
 * looks up the logged-in user in an Orange-configured whitelist, and a non-empty level makes
 * commitXflushAlarm send each report a second time with the level appended to the error code.
 * Every method first hands off to the static $ipChange hook when one is set.
 */
package com.taobao.homeai.foundation.alarm;

import android.support.annotation.Keep;
import android.taobao.windvane.util.l;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.c;
import com.taobao.tao.Globals;

import java.util.HashMap;

import app.media.ErrorReporter2;

@Keep
public class AlarmUtil {
	public static transient volatile IpChange $ipChange;
	/**
	 * Default module and monitor point used by the three-argument commitXflushAlarm.
	 */
	private static final String  POINT="biz_alarm_common";
	private static final String  MODULE_NAME = "ihome_app";
	/**
	 * Orange namespace that getWhiteLevel reads its level JSON from.
	 */
	private static final String NAMESPACE = "ihome_app_config";
	private static final String KEY = "alarmLevel";
	/**
	 * Suffixes returned by getWhiteLevel, paired with the JSON keys of the id arrays that grant
	 * each one.
	 */
	private static final String LEVEL_1 = "L1";
	private static final String LEVEL_2 = "L2";
	private static final String LEVEL_KEY_1 = "L1_userIds";
	private static final String LEVEL_KEY_2 = "L2_userIds";

	public static void commitSuccessWithModule(String module,String monitorPoint){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitSuccessWithModule.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{module,monitorPoint});
			return;
		}
		// An empty arg is passed so the report goes through the single checked path below.
		commitSuccessWithModule(module,monitorPoint,"");
	}

	/**
	 *
	 * @param module 模块 ,APPMonitor控制模块
	 * @param monitorPoint 监控模块
	 */
	public static void commitSuccessWithModule(String module,String monitorPoint,String arg){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitSuccessWithModule.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{module,monitorPoint,arg});
			return;
		}
		// A null or empty module or monitorPoint means nothing is committed and no error is
		// raised.
		if(!TextUtils.isEmpty(module)&&!TextUtils.isEmpty(monitorPoint)){
			AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
		}
	}

	public static void commitFailWithModule(String module,String monitorPoint){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitFailWithModule.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{module,monitorPoint});
			return;
		}
		// Both the code and the message default to the literal "default".
		commitFailWithModule(module,monitorPoint,"default","default");

	}

	public static void commitFailWithModule(String module,String monitorPoint,String errorCode,String errorMsg){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitFailWithModule.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{module,monitorPoint,errorCode,errorMsg});
			return;
		}
		// Chains to the five-argument form with an empty arg, so every fail overload shares one
		// empty-check.
		commitFailWithModule(module,monitorPoint,"",errorCode,errorMsg);

	}

	public static void commitFailWithModule(String module, String monitorPoint, String arg,String errorCode,String errorMsg) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitFailWithModule.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{module,monitorPoint,arg,errorCode,errorMsg});
			return;
		}
		if(!TextUtils.isEmpty(module)&&!TextUtils.isEmpty(monitorPoint)){
			AppMonitor.Alarm.commitFail(module,monitorPoint,arg,errorCode,errorMsg);
		}
	}

	public static void commitXflushAlarm(String errorCode,String errorMsg,HashMap<String,String>args) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitXflushAlarm.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V",new Object[]{errorCode,errorMsg,args});
			return;
		}
		commitXflushAlarm(MODULE_NAME, POINT, errorCode, errorMsg, args);
	}
	public static void commitXflushAlarm(String module, String monitorPoint, String errorCode, String errorMsg,HashMap<String,String>args) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("commitXflushAlarm.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V",new Object[]{module, monitorPoint, errorCode, errorMsg, args});
			return;
		}
		// Debug builds and any env other than PRODUCT return here, before anything is reported or
		// logged.
		if(AppConfig.isDebug|| (AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT)) return;

		StringBuilder sb = new StringBuilder();
		// Each non-empty key becomes "key:value,", and HashMap order is unspecified, so the pair
		// order can vary; for args {a=1} the final text is "a:1,utdid:" followed by the utdid.
		if(args!=null&&args.size()>0){
			for(String key:args.keySet()){
				if(!TextUtils.isEmpty(key)){
					sb.append(key).append(":").append(args.get(key)).append(",");
				}
			}
		}
		sb.append("utdid:").append(AppPackageInfo.getUtdid());

		AppMonitor.Alarm.commitFail(module,monitorPoint,sb.toString(),errorCode,errorMsg);
		// A whitelisted user gets a duplicate report: errorCode "E100" for an L1 user is also sent
		// as "E100L1".
		String strLevel = getWhiteLevel();
		if(!TextUtils.isEmpty(strLevel)){
			AppMonitor.Alarm.commitFail(module,monitorPoint,sb.toString(),errorCode+strLevel,errorMsg);
		}

		// Forwarding to ErrorReporter2, including the level-suffixed copy, happens only when the
		// base errorCode is not reported as ignored; the suffixed code itself is not checked.
		if(!ErrorReporter2.isIgnoredError(errorCode)){
			ErrorReporter2.reportError(Globals.getApplication(), errorCode, errorMsg, args, sb.toString());
			if(!TextUtils.isEmpty(strLevel)){
				ErrorReporter2.reportError(Globals.getApplication(), errorCode+strLevel, errorMsg, args, sb.toString());
			}
		}

		StringBuilder logSb = new StringBuilder();
		logSb.append(module).append("_").append(monitorPoint).append("--code:")
				.append(errorCode).append("--msg:").append(errorMsg).append("--args:");
		// With no args a comma is added, so the log reads "--args:,utdid:..."; with args, sb
		// already begins with "key:value," pairs.
		if(args==null||args.size()==0){
			logSb.append(",");
		}
		l.c(module, logSb.append(sb.toString()).toString());
	}

	private static String getWhiteLevel(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getWhiteLevel.()Ljava/lang/String;",new Object[]{});
		}
		// 判断是否在线
		if(!IHomeLogin.getInstance().isSessionValid()){
			return "";
		}
		// 获取在线用户
		String userId = IHomeLogin.getInstance().getUserId();
		if(TextUtils.isEmpty(userId)){
			return "";
		}
		// The session id is passed through c.a and lowercased, while the config ids are only
		// lowercased, so the whitelist has to hold ids in the form c.a returns.
		userId = c.a(userId).toLowerCase();

		// 获取在线报警白名单
		String level = OrangeConfig.getInstance().getConfig(NAMESPACE,"alarmLevel", "");
		if(TextUtils.isEmpty(level)){
			return "";
		}
		// Expected shape: an object whose L1_userIds and L2_userIds keys hold arrays of ids.
		JSONObject levelConfig = JSONObject.parseObject(level);
		if(levelConfig != null ){
			// 判断是否包含实际的key

			if(levelConfig.containsKey(LEVEL_KEY_1) && levelConfig.containsKey(LEVEL_KEY_1)){
				JSONArray level1Ids = levelConfig.getJSONArray(LEVEL_KEY_1);
				if(level1Ids != null && level1Ids.size()>0){
					Object[] idArray = level1Ids.toArray();
					for(Object id : idArray){
						if(!TextUtils.isEmpty(String.valueOf(id)) && String.valueOf(id).toLowerCase().equals(userId)){
							return LEVEL_1;
						}
					}
				}
			}
			if(levelConfig.containsKey(LEVEL_KEY_2) && levelConfig.containsKey(LEVEL_KEY_2) && levelConfig.getJSONArray(LEVEL_KEY_2) != null){
				JSONArray level2Ids = levelConfig.getJSONArray(LEVEL_KEY_2);
				if(level2Ids != null && level2Ids.size()>0){
					Object[] idArray = level2Ids.toArray();
					for(Object id : idArray){
						if(!TextUtils.isEmpty(String.valueOf(id)) && String.valueOf(id).toLowerCase().equals(userId)){
							return LEVEL_2;
						}
					}
				}
			}

		}



		// No session, no user id, no config or no match all give "", which commitXflushAlarm
		// treats as meaning no extra report.
		return "";
	}

}
