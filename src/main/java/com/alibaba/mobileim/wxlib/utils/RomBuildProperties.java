/*
 * Loads the system partition's build.prop once into a Properties object and exposes read-only
 * views of it through a lazily created singleton; a separate static helper looks up the package of
 * the default home-screen activity.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RomBuildProperties {
	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully loaded instance to
	 * other threads.
	 */
	private static volatile RomBuildProperties INSTANCE;

	private final Properties properties = new Properties();
	/**
	 * Left open after loading until close() is called; close does not clear INSTANCE, and the
	 * loaded properties stay readable.
	 */
	private FileInputStream fileInputStream = null;

	/**
	 * Throws IOException if build.prop cannot be opened or read; getInstance then propagates it
	 * and INSTANCE stays null, so a later call retries.
	 */
	private RomBuildProperties() throws IOException {
		fileInputStream = new FileInputStream(new File(
				Environment.getRootDirectory(), "build.prop"));
		properties.load(fileInputStream);
	}

	public boolean containsKey(Object key) {
		return properties.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return properties.containsValue(value);
	}

	public Set<Map.Entry<Object, Object>> entrySet() {
		return properties.entrySet();
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public Enumeration<Object> keys() {
		return properties.keys();
	}

	public Set<Object> keySet() {
		return properties.keySet();
	}

	public int size() {
		return properties.size();
	}

	public Collection<Object> values() {
		return properties.values();
	}

	public void close() {
		try {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static RomBuildProperties getInstance() throws IOException {
		if (INSTANCE == null) {
			synchronized (RomBuildProperties.class) {
				if (INSTANCE == null) {
					INSTANCE = new RomBuildProperties();
				}
			}
		}
		return INSTANCE;
	}


    /**
     * Resolves the ACTION_MAIN/CATEGORY_HOME intent with MATCH_DEFAULT_ONLY and returns its
     * package name, or null when resolution throws or yields no activity.
     */
    public static String getRomLauncher() {
        String launcherPkg = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = null;
        try {
            info = SysUtil.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }catch (Exception e){
            // launcher lookup failure is ignored
        }
        if(info != null && info.activityInfo != null) {
            launcherPkg = info.activityInfo.packageName;
        }
        return launcherPkg;
    }
}
