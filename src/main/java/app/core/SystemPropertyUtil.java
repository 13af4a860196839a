/*
 * Reads Android system properties by loading android.os.SystemProperties through reflection and
 * invoking its static get methods; passing the class object as the receiver works because the
 * method is static.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class SystemPropertyUtil {
	public static transient volatile IpChange $ipChange;

	public SystemPropertyUtil() {
	}
	public static String getProperty(String key) {
		String value;
		try {
			Class propertiesClass = Class.forName("android.os.SystemProperties");
			// Any failure, including a missing class or method, is logged and turns into an empty
			// string.
			value = (String)propertiesClass.getMethod("get", new Class[]{String.class}).invoke(propertiesClass, new Object[]{key});
		} catch (Exception e) {
			Log.e("SystemProperties", "get() ERROR!!! Exception!", e);
			value = "";
		}

		return value;
	}

	public static String getProperty(String key, String defaultValue) {
		String value;
		try {
			Class propertiesClass = Class.forName("android.os.SystemProperties");
			value = (String)propertiesClass.getMethod("get", new Class[]{String.class, String.class}).invoke(propertiesClass, new Object[]{key, defaultValue});
		} catch (Exception e) {
			Log.e("SystemProperties", "get() ERROR!!! Exception!", e);
			// On failure defaultValue is returned, the same value the two-argument get supplies
			// for an unset property.
			value = defaultValue;
		}

		return value;
	}
}
