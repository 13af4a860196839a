/*
 * Opens a screen where the user can turn on notifications for this app by trying settings intents
 * in a fixed order: a vendor notification-detail activity (only when the ROM version check
 * passes), a vendor app-security action, the standard per-app details page, and finally the
 * general application settings list. Each candidate is first resolved through the package manager
 * and launched only if some activity matches. The first successful launch ends the chain.
 * Separately, appVersionChanged compares the version code stored in shared preferences with the
 * installed one and overwrites it, so it reports a change once per install or upgrade.
 */
package com.taobao.message.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.taobao.accs.utl.ALog;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.lang.reflect.Method;
import java.util.List;

public class NotificationPermissionUtil {

	private static final String TAG = "NotificationPermissionUtil";

	private static final String SP_APPVERSIONCODE = "appVersionCode";
	
	/**
	 * Every Throwable is swallowed, so callers get no signal whether any screen opened; the
	 * boolean from each attempt only decides whether the next fallback is tried.
	 */
	public static void startNotifyPermission(Context context){
		try {
			boolean open = false;
			// The vendor detail screen is tried only when the ROM version check passes; otherwise
			// the chain starts at the app-security intent.
			if(isOppoColos30()){
				open = startNotifyPermissionActivity(context, getOppoNotifyDetalIntent(context));
			}
			if(!open){
				open = startNotifyPermissionActivity(context, getMeizuAppSecIntent(context));
				if(!open){
					open = startNotifyPermissionActivity(context, getAndroidAppDetailSettingIntent(context));
					if(!open){
						open = startNotifyPermissionActivity(context, getAndroidAppSettingsIntent());
					}
				}
			}
		} catch (Throwable e) {
			LocalLog.e(TAG, "startNotifyPermission",e);
		}
	}
	
	private static Intent getOppoNotifyDetalIntent(Context context) {
		// A null intent is treated as invalid by intentValid, so the chain simply moves on to the
		// next candidate.
		if (context == null) {
			return null;
		}
		Intent intentNotify = new Intent();
		intentNotify.setComponent(new ComponentName("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity"));
		intentNotify.putExtra("pkg_name", context.getPackageName());
		intentNotify.putExtra("app_name", "示例商城");
		intentNotify.putExtra("class_name", NotificationPermissionUtil.class.getName());
		intentNotify.putExtra("visa", "<VISA_KEY>");
		intentNotify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intentNotify;
	}

	private static Intent getOppoNotifyDetailIntentColorOS2(Context context) {
		if (context == null) {
			return null;
		}
		Intent intentNotify = new Intent();
		intentNotify.setComponent(new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity"));
		intentNotify.putExtra("pkg_name", context.getPackageName());
		intentNotify.putExtra("app_name", "示例商城");
		intentNotify.putExtra("class_name", NotificationPermissionUtil.class.getName());
		intentNotify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intentNotify;
	}

	private static Intent getMeizuAppSecIntent(Context context) {
		Intent intentMeizu = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		// CATEGORY_DEFAULT lets this implicit action match the MATCH_DEFAULT_ONLY query in
		// intentValid.
		intentMeizu.addCategory(Intent.CATEGORY_DEFAULT);
		intentMeizu.putExtra("packageName", context.getPackageName());
		intentMeizu.putExtra("visa", "<VISA_KEY>");
		intentMeizu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intentMeizu;
	}

	public static Intent getAndroidAppDetailSettingIntent(Context context) {
		// The package: URI scopes the standard details page to this app. FLAG_ACTIVITY_NEW_TASK is
		// required because the context may not be an Activity.
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + context.getPackageName()));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return i;
	}
	
	public static Intent getAndroidAppSettingsIntent(){
		Intent i = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return i;
	}
	
	public static boolean intentValid(Context context, Intent intent) {
		boolean valid = false;
		try {
			if (context == null || intent == null) {
				return false;
			}
			PackageManager packageManager = context.getPackageManager();
			// MATCH_DEFAULT_ONLY limits results to activities that startActivity could reach, so
			// an empty list means the launch would fail.
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			valid = list.size() > 0;
		} catch (Throwable e) {
			// Any failure here, such as the package manager throwing, yields false.
			LocalLog.e(TAG, e, "intentValid");
		}
		return valid;
	}

	public static boolean startNotifyPermissionActivity(Context context, Intent intent){
		boolean success = false;
		// Resolving first means a missing vendor screen returns false without a launch attempt.
		if (!intentValid(context, intent)) {
			LocalLog.i(TAG,"startNotifyPermissionActivity intentValid");
			return success;
		}
		try
		{
			// The launch can still fail after resolution, for example with a SecurityException
			// from a non-exported activity. That failure is caught and reported as false so the
			// next fallback runs.
			context.startActivity(intent);
			LocalLog.i(TAG,"startNotifyPermissionActivity intent" + intent.toString());
			success = true;
		} catch (Throwable e) {
			LocalLog.e(TAG,e,"startNotifyPermissionActivity");
		}
		return success;
	}
	
	
	/**
	 * When the versions differ, the current version is saved, so a second call in the same install
	 * returns false. The -1 default makes the first call after a fresh install report a change.
	 * Any exception reports no change and saves nothing.
	 */
	public static boolean appVersionChanged(Context context){
		boolean change = false;
		try{
			int savedVersion = SharedPreferencesUtil.getIntSharedPreference(SP_APPVERSIONCODE, -1);
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if(savedVersion != packageInfo.versionCode){
				//当前的和保存的不一致表示版本号更改了或者是第一次安装app
				change = true;
				saveAppVersionCode(context);
			}
		}catch(Throwable e){
			change = false;
			LocalLog.e(TAG,"appVersionChanged",e);
		}
		return  change;
	}
	
	private static void saveAppVersionCode(Context context){
		try{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int versionCode = packageInfo.versionCode;
			SharedPreferencesUtil.addIntSharedPreference(SP_APPVERSIONCODE, versionCode);
			LocalLog.i(TAG,"saveAppVersionCode:" + versionCode);
		}catch(Throwable e){
			LocalLog.e(TAG,"saveAppVersionCode",e);
		}
	}

	private static String getOppoColosVersion() {
		String rst = null;
		Class<?>[] paramsType = {String.class};
		Object[] params = new Object[1];
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			// SystemProperties is a hidden framework class, so its static get(String) is reached
			// by reflection; the class object passed to invoke is ignored as the receiver of a
			// static method.
			Method m = cls.getDeclaredMethod("get", paramsType);
			params[0] = "ro.build.version.opporom";
			rst = (String) m.invoke(cls, params);
			ALog.a(TAG, "get colosVersion version is:"+rst);
			// An empty result, like any reflection failure, ends in returning null.
			if (!TextUtils.isEmpty(rst))
				return rst;
		} catch (Exception e) {
			ALog.b(TAG," getEmuiVersion wrong", e , new Object[0] );
		}
		return null;
	}

	private static boolean isOppoColos30() {
		String rst = getOppoColosVersion();
		// This is a substring match: any version string containing "3.0", such as "V3.0", passes,
		// while null or empty fails.
		return !TextUtils.isEmpty(rst) && rst.contains("3.0");
	}
}
